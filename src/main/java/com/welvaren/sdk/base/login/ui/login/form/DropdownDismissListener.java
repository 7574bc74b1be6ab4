/*
 * Closes the account dropdown on any tap of the full-screen overlay that LoginPanel registers it
 * on.
 */
package com.welvaren.sdk.base.login.ui.login.form;

import android.view.View;

class DropdownDismissListener
        implements View.OnClickListener {
    final LoginPanel panel;

    DropdownDismissListener(LoginPanel loginPanel) {
        this.panel = loginPanel;
    }

    public void onClick(View v) {
        this.panel.dismissDropdown();
    }
}
