/*
 * Lets the keyboard Done action on the password field submit the form through the owning
 * LoginView, the same path the register button takes.
 */
package com.welvaren.sdk.base.login.ui.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginView owner;

	LoginEditorActionListener(LoginView loginView) {
		this.owner = loginView;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		boolean handled = false;
		// Returning true consumes the action; any other action is left unhandled.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// Submits the current trimmed field text; if the view has no listener set, nothing
			// happens.
			this.owner.submitLogin();
			handled = true;
		}
		return handled;
	}
}
