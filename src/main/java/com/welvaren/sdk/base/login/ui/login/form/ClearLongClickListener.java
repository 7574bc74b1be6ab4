/*
 * Consumes every long press on the views it is attached to, and clears the account only when the
 * pressed view is the account field's clear button.
 */
package com.welvaren.sdk.base.login.ui.login.form;

import android.view.View;

class ClearLongClickListener
        implements View.OnLongClickListener {
    final LoginPanel panel;

    ClearLongClickListener(LoginPanel loginPanel) {
        this.panel = loginPanel;
    }

    public boolean onLongClick(View v) {
        if (v == this.panel.accountInput.clearButton) {
            this.panel.clearAccount();
        }
        return true;
    }
}
