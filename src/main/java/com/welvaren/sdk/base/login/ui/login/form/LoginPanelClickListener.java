/*
 * Routes each click on the login panel to one action by checking which of the panel's view fields
 * was clicked. The sign-in buttons call the panel's login methods, the agree toggle flips its
 * checked state, and guest, terms and close report a result through the panel's listener.
 */
package com.welvaren.sdk.base.login.ui.login.form;

import android.view.View;

import com.welvaren.sdk.base.login.code.ResultCodes;

class LoginPanelClickListener implements View.OnClickListener{
    final LoginPanelView panel;

    LoginPanelClickListener(LoginPanelView panel){
        this.panel=panel;
    }

    @Override
    public void onClick(View v) {
        // Every branch is inside this check, so while the panel has no listener all clicks are
        // ignored, including the agree toggle.
        if(panel.listener != null) {
            if (v == panel.facebookButton) {
                //facebook登录
                panel.loginWithFacebook();
            } else if (v == panel.googleButton) {
                //Google登录
                panel.loginWithGoogle();
            }  else if (v == panel.guestButton) {
                //游客登录
                panel.listener.onResult(ResultCodes.getCodeSuccess(), ResultCodes.getCodeNoContent(), false, null);
            } else if (v == panel.agreeToggle) {
                //阅读条款
                panel.setAgreeChecked(!panel.agreeChecked);
            } else if (v == panel.termsLink) {
                //打开条款
                panel.listener.onResult(ResultCodes.getCodeSuccess(), ResultCodes.getCodeMultipleChoices(), false, null);
            } else if (v == panel.appleButton) {
                //Apple登录
                panel.loginWithApple();
            }else if(v==panel.closeButton){
                // Close reports success with the login-retry sub-code, not an error, so the
                // listener tells a dismissed panel from the other outcomes only by this sub-code.
                panel.listener.onResult(ResultCodes.getCodeSuccess(), ResultCodes.getCodeLoginRetry(), false, null);
            }
        }
    }
}
