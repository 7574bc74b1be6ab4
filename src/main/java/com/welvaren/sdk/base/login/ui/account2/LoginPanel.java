/*
 * Owns one bind view, picking StandardLoginView when the brand has a platform account and
 * CompactLoginView otherwise. The constructor builds the view's widgets right away, so setState
 * can arrange them at any later point. bindData sets the listener that the row and button click
 * handlers report to.
 */
package com.welvaren.sdk.base.login.ui.account2;

import android.content.Context;

import com.welvaren.sdk.base.login.callback.LoginParamsListener;
import com.welvaren.sdk.base.login.ui.account.view.BaseBindView;
import com.welvaren.sdk.base.login.ui.account.view.CompactLoginView;
import com.welvaren.sdk.base.login.ui.account.view.StandardLoginView;
import com.welvaren.sdk.base.login.ui.base.LoginHost;
import com.welvaren.sdk.base.ui.BrandInfo;

public final class LoginPanel extends LoginHost {
    private final BaseBindView view;

    public LoginPanel(Context context) {
        this.view = createView(context);
        this.view.buildLayout(context);
    }

    public void setState(int type) {
        this.view.setLoginType(type);
    }

    public void bindData(LoginParamsListener listener) {
        if (this.view != null) {
            this.view.setParamsListener(listener);
        }
    }

    BaseBindView createView(Context context) {
        return BrandInfo.getInstance().hasPlatformAccount() ? new StandardLoginView(context) : new CompactLoginView(context);
    }

    public BaseBindView getView() {
        return this.view;
    }
}
