/*
 * Compact variant of the bind screen, chosen by LoginPanel when the brand has no platform account;
 * it shows a blue avatar and rearranges the widgets built by BaseBindView. The single-account form
 * stacks the avatar, welcome text, switch button, divider and continue button. The list form puts
 * the avatar, name, switch layout and close button in a header above the account list, divider and
 * hint, and has no continue button.
 */
package com.welvaren.sdk.base.login.ui.account.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LayoutUtil;

public class CompactLoginView extends BaseBindView {
    public CompactLoginView(Context ctx) {
        super(ctx);
    }

    @Override
    public void buildLayout(Context context) {
        super.buildLayout(context);
        // Runs after super.buildLayout because avatarView is created there.
        this.avatarView.setImageDrawable(DrawableLoader.load("base_login_user_blue.png"));
    }

    @Override
    protected void layoutSingleAccount() {
        if (this.headerLayout != null) {
            // A view can have only one parent, so the avatar and name must leave the header before
            // being added to rootLayout below.
            this.headerLayout.removeAllViews();
        }
        if (this.rootLayout != null) {
            LayoutUtil.setSizeAndMargins(this.dividerTop, ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(1.0f), 0, DrawableLoader.dp(25.0f), 0, 0);
            LayoutUtil.setSizeGravityAndMargins(this.avatarView, DrawableLoader.dp(80.0f), DrawableLoader.dp(80.0f), Gravity.CENTER_HORIZONTAL, 0, DrawableLoader.dp(15.0f), 0, 0);
            LayoutUtil.setSizeGravityAndMargins(this.userNameView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, DrawableLoader.dp(15.0f), 0, 0);
            this.userNameView.setGravity(Gravity.CENTER);
            // Shows the greeting with the user name on a second line; a null userName appears as
            // the text null.
            this.userNameView.setText(LocalizedStrings.get("欢迎回来") + "\n" + this.userName);
            this.rootLayout.removeAllViews();
            this.rootLayout.addView(this.avatarView);
            this.rootLayout.addView(this.userNameView);
            this.rootLayout.addView(this.switchAccountView);
            this.rootLayout.addView(this.dividerTop);
            this.rootLayout.addView(this.continueButton);
        }
    }

    @Override
    protected void layoutAccountList() {
        ViewGroup.LayoutParams params = this.panelView.getLayoutParams();
        // The list form sets the panel to 240dp tall.
        params.height = DrawableLoader.dp(240.0f);
        this.panelView.setLayoutParams(params);
        if (this.headerLayout != null) {
            this.headerLayout.removeAllViews();
            if (this.rootLayout != null) {
                // Cleared before the avatar is added to the header, because after the
                // single-account form the avatar is still a child of rootLayout and addView would
                // reject a view that already has a parent.
                this.rootLayout.removeAllViews();
            }
            LayoutUtil.setSizeAndMargins(this.avatarView, DrawableLoader.dp(40.0f), DrawableLoader.dp(40.0f), DrawableLoader.dp(20.0f), DrawableLoader.dp(20.0f), 0, 0);
            this.headerLayout.addView(this.avatarView);
            // The name gets 140dp in portrait and 190dp in landscape, sharing the header row with
            // the 90dp switch layout and the 16dp close button.
            if (!this.landscape) {
                LayoutUtil.setSizeAndMargins(this.userNameView, DrawableLoader.dp(140.0f), DrawableLoader.dp(40.0f), DrawableLoader.dp(10.0f), DrawableLoader.dp(20.0f), 0, 0);
            } else {
                LayoutUtil.setSizeAndMargins(this.userNameView, DrawableLoader.dp(190.0f), DrawableLoader.dp(40.0f), DrawableLoader.dp(10.0f), DrawableLoader.dp(20.0f), 0, 0);
            }
            this.userNameView.setText(LocalizedStrings.get("欢迎回来") + "\n" + this.userName);
            this.headerLayout.addView(this.userNameView);
            LayoutUtil.setSizeAndMargins(this.switchLayout, DrawableLoader.dp(90.0f), DrawableLoader.dp(40.0f), 0, DrawableLoader.dp(20.0f), 0, 0);
            this.headerLayout.addView(this.switchLayout);
            LayoutUtil.setSizeAndMargins(this.closeButton, DrawableLoader.dp(16.0f), DrawableLoader.dp(16.0f), DrawableLoader.dp(8.0f), DrawableLoader.dp(8.0f), 0, 0);
            this.headerLayout.addView(this.closeButton);
        }
        if (this.rootLayout != null) {
            LayoutUtil.setSizeAndMargins(this.dividerTop, ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(1.0f), 0, DrawableLoader.dp(15.0f), 0, 0);
            // Cleared again because the header has just been filled but is not yet a child here.
            // The top divider's margin also changes from 25dp to 15dp in this form.
            this.rootLayout.removeAllViews();
            this.rootLayout.addView(this.headerLayout);
            this.rootLayout.addView(this.dividerTop);
            this.rootLayout.addView(this.accountList);
            this.rootLayout.addView(this.dividerBottom);
            this.rootLayout.addView(this.bindHintView);
        }
    }
}
