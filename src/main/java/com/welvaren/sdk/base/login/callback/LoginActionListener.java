/*
 * Callback contract for a login action with credentials, and for input changes, each tagged with
 * an int type.
 */
package com.welvaren.sdk.base.login.callback;

public interface LoginActionListener {

	public void onLoginAction(int type, String username, String password);
	
	public void onInputChanged(String str, int type);
}
