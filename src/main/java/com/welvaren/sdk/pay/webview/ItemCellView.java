/*
 * Builds one 78dp-tall list row in code. The row has a 74dp left panel holding a 56dp icon with a
 * badge overlay, a 48dp right panel holding a check mark, and a text panel stretched between them
 * with a title and an optional subtitle. The constructor must build both side panels before the
 * text panel, because its rules refer to their IDs 10002 and 10003. Setters then fill the row and
 * switch between its selected and unselected look. The check box is display-only, so taps reach
 * the row itself.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.core.pay.util.DimensionUtils;
import com.welvaren.sdk.core.pay.util.ViewStyler;
import com.welvaren.utils.Ut;

public class ItemCellView {

    /**
     * Scratch params for each direct child of root; a fresh instance is assigned before every use.
     */
    private RelativeLayout.LayoutParams rowParams;
    /**
     * Scratch params for children of the inner LinearLayouts, reused in the same way.
     */
    private LinearLayout.LayoutParams cellParams;
    public RelativeLayout root;
    private FrameLayout iconFrame;
    private ImageView iconImage;
    private BadgeView badge;
    private LinearLayout textLayout;
    private TextView titleText;
    private TextView subtitleText;
    private CheckBox checkBox;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    /**
     * Starts true, but no style is applied until setSelected is first called, so a new row shows
     * neither the selected nor the unselected styling.
     */
    private boolean selected = true;

    public ItemCellView(Context context) {
        root = new RelativeLayout(context);
        root.setId(10001);
        // AbsListView params size the root as a list item that spans the full row width.
        root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 78)));
        buildLeftPanel(context);
        buildCheckBox(context);
        buildTextPanel(context);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setIcon(String iconName) {
        iconImage.setImageDrawable(DrawableLoader.load(iconName));
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public void setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
        // An empty subtitle is hidden with GONE rather than INVISIBLE, so it takes no space and
        // the title alone is centred vertically.
        if (Ut.isStringEmpty(subtitle)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setVisibility(View.VISIBLE);
        }
    }

    public void setBadge(String badgeText) {
        // Empty text and the value "0" both hide the badge; any other text is shown wrapped, so
        // "5" displays as "+5%".
        if (Ut.isStringEmpty(badgeText) || "0".equals(badgeText)) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setBadgeText("+" + badgeText + "%");
            badge.setVisibility(View.VISIBLE);
        }
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }


    /**
     * Stores the flag for isSelected, then swaps the root style through ViewStyler and switches
     * the title between dark and grey text.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            ViewStyler.applySelectedStyle(root);
            titleText.setTextColor(Color.parseColor("#FF1A1A1A"));
        } else {
            ViewStyler.applyUnselectedStyle(root);
            titleText.setTextColor(Color.parseColor("#FF777777"));
        }
    }

    public boolean isSelected() {
        return selected;
    }

    private void buildLeftPanel(Context context) {
        this.leftLayout = new LinearLayout(context);
        // Right gravity pushes the icon toward the text.
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setId(10002);
        leftLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.rowParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context, 74), RelativeLayout.LayoutParams.MATCH_PARENT);
        this.rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.rowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.root.addView(leftLayout, this.rowParams);

        // When the proxy lookup succeeds, the icon sits in a CardView with elevation 6. Otherwise
        // a plain FrameLayout gets elevation and translation Z of 4, which apply only from API 21
        // on.
        if (hasProxyActivity()) {
            iconFrame = new CardView(context);
            ((CardView) iconFrame).setCardElevation(6);
        } else {
            iconFrame = new FrameLayout(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconFrame.setElevation(4);
                iconFrame.setTranslationZ(4);
            }
        }
        ViewStyler.setRoundedBackground(iconFrame, "#FFFFFFFF", DimensionUtils.dpToPx(context, 4));
        this.cellParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context, 56),
                DimensionUtils.dpToPx(context, 56));
        this.cellParams.rightMargin = DimensionUtils.dpToPx(context, 2);
        this.leftLayout.addView(iconFrame, this.cellParams);

        iconImage = new ImageView(context);
        // The icon fills the frame. The badge is added after it at the same size, so it draws on
        // top of the icon.
        iconFrame.addView(iconImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        badge = new BadgeView(context);
        badge.setBadgeSize(DimensionUtils.dpToPx(context, 12));
        badge.setBadgeColor(Color.parseColor("#FFFF493C"));
        badge.setBadgeTextSize(DimensionUtils.spToPx(context, 9));
        badge.setBadgeTextColor(Color.parseColor("#FFFFFFFF"));
        iconFrame.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void buildCheckBox(Context context) {
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setId(10003);
        rightLayout.setGravity(Gravity.CENTER);
        this.rowParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context, 48), RelativeLayout.LayoutParams.MATCH_PARENT);
        // The gravity centres the 16dp check mark in the 48dp panel.
        this.rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.root.addView(rightLayout, this.rowParams);


        // Focus and clicks are switched off so the check box never takes taps or focus away from
        // the list row; its state changes only through setChecked.
        checkBox = new CheckBox(context);
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);
        checkBox.setClickable(false);
        // The default check mark is removed, and the background from createCheckDrawable shows the
        // state instead.
        checkBox.setButtonDrawable(null);
        checkBox.setBackground(createCheckDrawable());
        checkBox.setChecked(false);
        this.cellParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context, 16),
                DimensionUtils.dpToPx(context, 16));
        this.rightLayout.addView(checkBox, this.cellParams);
    }

    private void buildTextPanel(Context context) {
        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.HORIZONTAL);
        textLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Width 0 with RIGHT_OF 10002 and LEFT_OF 10003 stretches this panel
        // between the two side panels.
        this.rowParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.rowParams.addRule(RelativeLayout.RIGHT_OF, 10002);
        this.rowParams.addRule(RelativeLayout.LEFT_OF, 10003);
        this.root.addView(textLayout, this.rowParams);


        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        // titleLayout wraps its content and sits 6dp from the icon panel; the outer gravity
        // centres it vertically.
        this.cellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.cellParams.leftMargin = DimensionUtils.dpToPx(context, 6);
        this.textLayout.addView(titleLayout, this.cellParams);

        // One params object is shared by the title and subtitle; it is not changed after creation.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        titleText = new TextView(context);
        titleText.setTextSize(16);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleLayout.addView(titleText, textParams);

        subtitleText = new TextView(context);
        subtitleText.setTextSize(14);
        // The subtitle colour is read from ThemeColors once, at construction, so later theme
        // changes do not recolour existing rows.
        subtitleText.setTextColor(Color.parseColor(ThemeColors.accentLightColor));
        titleLayout.addView(subtitleText, textParams);
    }

    /**
     * The negated state_checked entry matches whenever the box is not checked and the plain entry
     * matches when it is, so exactly one image applies in each state.
     */
    private Drawable createCheckDrawable() {
        Drawable checkDrawable = DrawableLoader.load("ic_checked.png");
        Drawable uncheckDrawable = DrawableLoader.load("ic_unchecked.png");
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_checked}, uncheckDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
        return drawable;
    }

    /**
     * Reads a static field by class and field name through Ut.getStaticField, passing null as the
     * last argument. Returns true only when the result is non-null.
     */
    private boolean hasProxyActivity() {
        return Ut
                .getStaticField("com.welvaren.sdk.GrantActivityProxy", "PEROXY_ACTIVITY_VERSION", null) != null;
    }


}
