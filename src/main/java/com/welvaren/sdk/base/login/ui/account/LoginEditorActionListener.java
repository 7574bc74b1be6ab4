package com.welvaren.sdk.base.login.ui.account;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginView owner;

	LoginEditorActionListener(LoginView loginView) {
		this.owner = loginView;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyevent) {
		boolean flag = false;
		// 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes the action; any other action is
		// left unhandled.
		if (i == 6) {
			this.owner.submitLogin();
			flag = true;
		}
		return flag;
	}
}
