/*
 * Builds one account-list row in code: a 40dp RelativeLayout holding a title label, an icon to its
 * right and an action button at the right edge. AccountListAdapter creates a holder only when it
 * has no recycled row, stores it as the row's tag, and later fills in the label text and the icon
 * and button images. The row and the action button both use the owner's itemClickListener, and
 * both lead back to this holder through their tags. That is how ItemClickListener finds the icon
 * of the clicked row.
 */
package com.welvaren.sdk.base.login.ui.account.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DrawableLoader;

public class AccountItemHolder {
    final BaseBindView owner;
    final RelativeLayout rowLayout;
    /**
     * Reused for each child in turn, so after construction it holds the action button's params.
     */
    RelativeLayout.LayoutParams layoutParams;
    final TextView labelView;
    final ImageView iconView;
    final ImageButton actionButton;

    AccountItemHolder(BaseBindView view, Context context) {
        this.owner = view;
        this.rowLayout = new RelativeLayout(context);
        // A ListView child needs AbsListView.LayoutParams. At 40dp per row, three rows exactly
        // fill the 120dp list built in BaseBindView.
        this.rowLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(40.0f)));
        this.rowLayout.setBackgroundDrawable(DrawableLoader.createSelector(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(-1118482)));
        this.rowLayout.setOnClickListener(view.itemClickListener);
        // The row is published on the owner first because the children below are added through
        // owner.currentRow, so this line must stay ahead of those addView calls.
        view.currentRow = this.rowLayout;
        TextView titleText = new TextView(context);
        // An explicit id is needed because the icon's RIGHT_OF rule refers to the label by id.
        titleText.setId(111111);
        this.layoutParams = new RelativeLayout.LayoutParams(DrawableLoader.dp(80.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.layoutParams.leftMargin = DrawableLoader.dp(20.0f);
        titleText.setLayoutParams(this.layoutParams);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(16.0f));
        titleText.setTextColor(-14737633);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setText("UserName");
        this.labelView = titleText;
        this.owner.currentRow.addView(this.labelView, this.layoutParams);
        ImageView imageView = new ImageView(context);
        this.layoutParams = new RelativeLayout.LayoutParams(DrawableLoader.dp(160.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        this.layoutParams.leftMargin = DrawableLoader.dp(8.0f);
        this.layoutParams.addRule(RelativeLayout.RIGHT_OF, this.labelView.getId());
        imageView.setLayoutParams(this.layoutParams);
        this.iconView = imageView;
        // AccountListAdapter.getView replaces this tag with the icon's asset name, so the holder
        // tag only lasts until the row is first bound.
        this.iconView.setTag(this);
        this.owner.currentRow.addView(this.iconView, this.layoutParams);
        ImageButton actionButton = new ImageButton(context);
        this.layoutParams = new RelativeLayout.LayoutParams(DrawableLoader.dp(45.0f), DrawableLoader.dp(40.0f));
        this.layoutParams.rightMargin = DrawableLoader.dp(10.0f);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButton.setLayoutParams(this.layoutParams);
        actionButton.setBackgroundDrawable(null);
        actionButton.setScaleType(ImageView.ScaleType.FIT_XY);
        actionButton.setOnClickListener(view.itemClickListener);
        this.actionButton = actionButton;
        this.actionButton.setTag(this);
        this.owner.currentRow.addView(this.actionButton);
    }
}
