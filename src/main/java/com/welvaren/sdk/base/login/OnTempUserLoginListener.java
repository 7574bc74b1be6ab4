package com.welvaren.sdk.base.login;

import org.json.JSONObject;

/**
 * Result of a guest login (TempUserManager).
 */
public interface OnTempUserLoginListener {

	/** content: the user the server answered with. */
	public void onLoginSuccess(JSONObject content);

	public void onLoginFail(String msg, int code);

}
