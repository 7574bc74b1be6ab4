/*
 * Routes each click on the login panel's tabs, buttons, agreement box and terms link either to a
 * LoginPanel action or to the panel's callback. It tells the clicked view apart by comparing its
 * reference against the panel's fields.
 */
package com.welvaren.sdk.base.login.ui.login.form;

import android.view.View;

import com.welvaren.sdk.base.login.code.ResultCodes;

class ButtonClickListener
        implements View.OnClickListener {
    final LoginPanel panel;

    ButtonClickListener(LoginPanel loginPanel) {
        this.panel = loginPanel;
    }

    public void onClick(View v) {
        // With no callback set, every click is ignored, including submit and the agreement toggle.
        if (this.panel.callback != null) {
            if (v == this.panel.loginTab) {
                this.panel.setMode(1000);
                // Only the login tab clears inputs here, because setMode(1002) already empties
                // both fields for the register tab.
                this.panel.clearInputs();
                // The tab, guest, resend and terms clicks each report success plus a distinct
                // second ResultCodes value with null params, and leave the reaction to the
                // callback.
                this.panel.callback.onResult(
                        ResultCodes.getCodeSuccess(),
                        ResultCodes.getCodeFound(),
                        false, null);
            } else if (v == this.panel.registerTab) {
                this.panel.setMode(1002);
                this.panel.callback.onResult(
                        ResultCodes.getCodeSuccess(),
                        ResultCodes.getCodeSeeOther(),
                        false, null);
            } else if (v == this.panel.submitBtn) {
                this.panel.submitLogin();
            } else if (v == this.panel.facebookButton) {
                this.panel.loginWithFacebook();
            } else if (v == this.panel.googleButton) {
                this.panel.loginWithGoogle();
            } else if (v == this.panel.appleButton) {
                this.panel.loginWithApple();
            } else if (v == this.panel.tryButton) {
                this.panel.callback.onResult(
                        ResultCodes.getCodeSuccess(),
                        ResultCodes.getCodeNoContent(),
                        false, null);
            } else if (v == this.panel.resendButton) {
                this.panel.callback.onResult(
                        ResultCodes.getCodeSuccess(),
                        ResultCodes.getCodeBindPending(),
                        false, null);
            } else if (v == this.panel.agreementBox) {
                // Passing the negated current state flips the box on each tap.
                this.panel.setAgreementChecked(!this.panel.agreementChecked);
            } else if (v == this.panel.termsView) {
                this.panel.callback.onResult(
                        ResultCodes.getCodeSuccess(),
                        ResultCodes.getCodeMultipleChoices(),
                        false, null);
            }
        }
    }
}
