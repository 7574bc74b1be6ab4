/*
 * Validates a registration submission from a LoginView before handing it to LoginManager. Checks
 * run in a fixed order: agreement, username present, password present, then password length. The
 * first failure shows a toast and, for a field error, focuses that field's input. Only when every
 * check passes does it call register with the view and the credentials.
 */
package com.welvaren.sdk.base.login.ui.account;

import android.content.Context;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.ToastUtil;
import com.welvaren.utils.Ut;

public class LoginController {

	private Context context;
	private LoginView view;
	
	public LoginController(Context context, LoginView view){
		this.context = context;
		this.view = view;
	}
	
	public void submit(int type, String username, String password){
		// Type 1300 opens the service terms and skips the checks below.
		if (type == 1300) {
			LoginManager.getInstance().showServiceTerms();
			return;
		}
		// The agreement is checked before any field, so with it unticked no field errors are
		// reported and no field gets focus.
		if (!view.isAgreementAccepted()) {
			showToast(LocalizedStrings.get("请先阅读会员规章和隐私协议，并将其选中"));
		} else if (isEmpty(username)) {
			showToast(LocalizedStrings.get("请输入用户名或邮箱"));
			view.accountInput.editText.requestFocus();
		} else if (isEmpty(password)) {
			showToast(LocalizedStrings.get("请输入密码"));
			view.passwordInput.editText.requestFocus();
		} else if (!isPasswordValid(password)) {
			showToast(LocalizedStrings.get("请输入6-32位密码"));
			view.passwordInput.editText.requestFocus();
		} else {
			LoginManager.getInstance().register(view, username, password);
		}
	}
	
	private boolean isEmpty(String str) {
		return Ut.isStringEmpty(str);
	}
	
	/**
	 * Both bounds are inclusive: 6 and 32 characters pass, while 5 and 33 fail.
	 */
	private boolean isPasswordValid(String password) {
		return password.length() >= 6 && password.length() <= 32;
	}
	
	private void showToast(String msg) {
		ToastUtil.show(context, msg);
	}
}
