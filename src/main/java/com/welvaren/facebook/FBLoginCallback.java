/*
 * Facebook login outcome; WelvarenSDK.facebookSignIn turns each call into a LoginManager
 * third-party login.
 */
package com.welvaren.facebook;

/**
 * FB登录结果
 */
public interface FBLoginCallback {
	void onLoginSuccess();

	void onLoginFail();
}
