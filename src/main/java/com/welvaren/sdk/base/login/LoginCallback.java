package com.welvaren.sdk.base.login;

/**
 * Told when the bind panel has finished.
 */
public interface LoginCallback {

	public void onComplete();

}
