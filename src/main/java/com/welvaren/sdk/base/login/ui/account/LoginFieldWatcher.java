/*
 * Watches the account and password fields of a LoginView. On the first edit to either field, it
 * marks both as modified and clears the password and hides its clear button.
 */
package com.welvaren.sdk.base.login.ui.account;

import android.view.View;

import com.welvaren.sdk.base.login.input.InputField;
import com.welvaren.sdk.base.login.input.InputFieldListener;

class LoginFieldWatcher implements InputFieldListener {

	final LoginView owner;

	LoginFieldWatcher(LoginView loginView) {
		this.owner = loginView;

	}

	@Override
	public boolean onTextChanged(InputField field, CharSequence sequence) {
		// Once both modified flags are true this branch is skipped, so every later change returns
		// false.
		if (!this.owner.accountInput.modified
				|| !this.owner.passwordInput.modified) {
			this.owner.accountInput.modified = true;
			this.owner.passwordInput.modified = true;
			this.owner.passwordInput.editText.setText("");
			this.owner.passwordInput.clearButton
					.setVisibility(View.GONE);
			// True is returned only when an edit to the password field itself triggered the reset;
			// what that result does is up to InputField.
			if (field == this.owner.passwordInput) {
				return true;
			}
		}
		return false;
	}

}
