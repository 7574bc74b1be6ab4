/*
 * Carries out the bind actions reported by the bind view's click listeners. onParamsChanged acts
 * only on the legacy code and branches on state. OK starts a primary or secondary bind from the
 * bindType param, and the created, accepted and non-authoritative codes start Google, Facebook and
 * Apple binds. Bind-required signs out of both third-party services and switches account, while
 * login-retry and bind-conflict finish the bind and notify the listener passed in params.
 */
package com.welvaren.sdk.base.login.ui.account2;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginCallback;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.code.ResultCodes;
import com.welvaren.sdk.base.login.ui.base.AbstractLoginView;

class BindActionHandler extends AbstractLoginView {
    public BindActionHandler(Context context, LoginPanel panel) {
        super(context, panel);
    }

    @Override
    public void onParamsChanged(int code, int state, boolean submitted, SsjjHaiWaiParams params) {
        if (code == ResultCodes.getCodeLegacy()) {
            if (state == ResultCodes.getCodeOk()) {
                // When called through LoginActionRouter, params is never null. A bindType that is
                // missing or not an Integer does nothing.
                if (params.getObj("bindType") instanceof Integer) {
                    int bindType = ((Integer) params.getObj("bindType")).intValue();
                    handleBindTypeChange(bindType);
                }
            } else if (state == ResultCodes.getCodeCreated()) {
                bindWithGoogle();
            } else if (state == ResultCodes.getCodeAccepted()) {
                bindWithFacebook();
            } else if (state == ResultCodes.getCodeNonAuthoritative()) {
                bindWithApple();
            } else if (state == ResultCodes.getCodeBindRequired()) {
                signOutOfThirdParty();
            } else if (state == ResultCodes.getCodeLoginRetry() || state == ResultCodes.getCodeBindConflict()) {
                completeBind((LoginCallback) params.getObj("listener"));
            }
        }
    }

    private void handleBindTypeChange(int bindType) {
        // 1200 and 1201 match the values that BaseBindView.setLoginType can store, and any other
        // value does nothing.
        if (bindType == 1200) {
            LoginManager.getInstance().startPrimaryBind();
        } else if (bindType == 1201) {
            LoginManager.getInstance().startSecondaryBind();
        }
    }

    private void bindWithGoogle() {
        LoginManager.googleSignInMode = 1003;
        WelvarenSDK.getInstance().googleSignOut();
        // context must be an Activity, or the cast throws ClassCastException; the same holds for
        // the Facebook path.
        WelvarenSDK.getInstance().googleSignInAccount((Activity) context);
    }

    private void bindWithFacebook() {
        LoginManager.facebookSignInMode = 1003;
        WelvarenSDK.getInstance().facebookLogout();
        WelvarenSDK.getInstance().facebookSignIn((Activity) context, LoginManager.facebookSignInMode);
    }

    private void bindWithApple() {
        LoginManager.getInstance().appleSignIn(context, 1003);
    }

    private void signOutOfThirdParty() {
        WelvarenSDK.getInstance().googleSignOut();
        WelvarenSDK.getInstance().facebookLogout();
        LoginManager.getInstance().switchAccount();
    }

    private void completeBind(LoginCallback loginListener) {
        LoginManager.getInstance().finishBind();
        if (loginListener != null) {
            loginListener.onComplete();
        }
    }
}
