/*
 * Standard variant of the bind screen, chosen by LoginPanel when the brand has a platform account,
 * and showing the plain avatar image. Like CompactLoginView, it rearranges widgets prebuilt by
 * BaseBindView. Its list form leaves the panel height as it is, gives the user name a fixed 190dp
 * width in either orientation, and ends with the continue button below the hint. The header holds
 * the avatar, the name and the switch layout.
 */
package com.welvaren.sdk.base.login.ui.account.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LayoutUtil;

public class StandardLoginView extends BaseBindView {
    public StandardLoginView(Context ctx) {
        super(ctx);
    }

    @Override
    public void buildLayout(Context context) {
        super.buildLayout(context);
        // Needs avatarView from super.buildLayout, so the call order matters.
        this.avatarView.setImageDrawable(DrawableLoader.load("base_login_user.png"));
    }

    @Override
    protected void layoutSingleAccount() {
        if (this.headerLayout != null) {
            // Detaches the avatar and name from the header so rootLayout can take them, because a
            // view that already has a parent cannot be added again.
            this.headerLayout.removeAllViews();
        }
        if (this.rootLayout != null) {
            LayoutUtil.setSizeAndMargins(this.dividerTop, ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(1.0f), 0, DrawableLoader.dp(25.0f), 0, 0);
            LayoutUtil.setSizeGravityAndMargins(this.avatarView, DrawableLoader.dp(80.0f), DrawableLoader.dp(80.0f), Gravity.CENTER_HORIZONTAL, 0, DrawableLoader.dp(15.0f), 0, 0);
            LayoutUtil.setSizeGravityAndMargins(this.userNameView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, DrawableLoader.dp(15.0f), 0, 0);
            this.userNameView.setGravity(Gravity.CENTER);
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
        if (this.headerLayout != null) {
            this.headerLayout.removeAllViews();
            if (this.rootLayout != null) {
                // Cleared first because the avatar may still sit in rootLayout from the
                // single-account form.
                this.rootLayout.removeAllViews();
            }
            LayoutUtil.setSizeAndMargins(this.avatarView, DrawableLoader.dp(40.0f), DrawableLoader.dp(40.0f), DrawableLoader.dp(20.0f), DrawableLoader.dp(20.0f), 0, 0);
            this.headerLayout.addView(this.avatarView);
            LayoutUtil.setSizeAndMargins(this.userNameView, DrawableLoader.dp(190.0f), DrawableLoader.dp(40.0f), DrawableLoader.dp(10.0f), DrawableLoader.dp(20.0f), 0, 0);
            this.userNameView.setText(LocalizedStrings.get("欢迎回来") + "\n" + this.userName);
            this.headerLayout.addView(this.userNameView);
            LayoutUtil.setSizeAndMargins(this.switchLayout, DrawableLoader.dp(90.0f), DrawableLoader.dp(40.0f), 0, DrawableLoader.dp(20.0f), 0, 0);
            this.headerLayout.addView(this.switchLayout);
            LayoutUtil.setSizeAndMargins(this.closeButton, DrawableLoader.dp(16.0f), DrawableLoader.dp(16.0f), DrawableLoader.dp(8.0f), DrawableLoader.dp(8.0f), 0, 0);
        }
        if (this.rootLayout != null) {
            LayoutUtil.setSizeAndMargins(this.dividerTop, ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(1.0f), 0, DrawableLoader.dp(15.0f), 0, 0);
            // Cleared again after the header is filled, so the children go in this order: header,
            // divider, list, divider, hint, continue button. The top divider's margin drops from
            // 25dp to 15dp.
            this.rootLayout.removeAllViews();
            this.rootLayout.addView(this.headerLayout);
            this.rootLayout.addView(this.dividerTop);
            this.rootLayout.addView(this.accountList);
            this.rootLayout.addView(this.dividerBottom);
            this.rootLayout.addView(this.bindHintView);
            this.rootLayout.addView(this.continueButton);
        }
    }
}
