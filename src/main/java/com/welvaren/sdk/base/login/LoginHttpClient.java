package com.welvaren.sdk.base.login;

import android.content.Context;

/**
 * Kept by TempUserManager for its context; the requests themselves go through HttpUtils.
 */
public class LoginHttpClient {

	final Context context;

	public LoginHttpClient(Context context) {
		this.context = context;
	}
}
