/*
 * Callback for login parameter changes. onResult forwards each call unchanged to onParamsChanged,
 * so an implementer only has to supply that one method.
 */
package com.welvaren.sdk.base.login.callback;

import com.welvaren.net.SsjjHaiWaiParams;

public interface LoginParamsListener {

	public void onParamsChanged(int enterType, int type, boolean submitted, SsjjHaiWaiParams params);
	
	/**
	 * The login form panels report under this name.
	 */
	default void onResult(int enterType, int type, boolean submitted, SsjjHaiWaiParams params) {
		onParamsChanged(enterType, type, submitted, params);
	}
	
}
