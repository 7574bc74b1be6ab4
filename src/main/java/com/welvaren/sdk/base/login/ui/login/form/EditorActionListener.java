package com.welvaren.sdk.base.login.ui.login.form;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener
        implements TextView.OnEditorActionListener {
    final LoginPanel panel;

    EditorActionListener(LoginPanel loginPanel) {
        this.panel = loginPanel;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks only that action as handled, so other actions get default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.panel.submitLogin();
            return true;
        }
        return false;
    }
}
