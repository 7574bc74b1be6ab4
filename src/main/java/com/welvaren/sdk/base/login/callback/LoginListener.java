/*
 * Callback that receives either a login request with its type and credentials, or a cancel.
 */
package com.welvaren.sdk.base.login.callback;

public interface LoginListener {

	public void onLogin(int type, String username, String password);
	
	public void onCancel();
	
}
