/*
 * Starts a Facebook login only when no access token exists, and reports the outcome through
 * FBLoginCallback.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.facebook.FBLoginCallback;

/**
 * 
 * Description:  facebook  login
 */
public class FBLogin {
	
	private static FBLogin mFBLogin;
	/**
	 * Synchronized lazy singleton.
	 */
	public static synchronized FBLogin getInstance(){
		if(mFBLogin == null){
			mFBLogin = new FBLogin();
		}
		return mFBLogin;
	}
	
	public void login(Activity context,CallbackManager callbackManager,final FBLoginCallback callback){
		onClickLogin(context,callbackManager,callback);
	}

	public void onClickLogin(Activity context,CallbackManager callbackManager,final FBLoginCallback callback) {
		// When a token already exists, nothing happens and the callback gets no call.
		if(AccessToken.getCurrentAccessToken() == null){
			// The result reaches these handlers through the given CallbackManager. Cancel and
			// error both map to onLoginFail.
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					if(callback!=null){
						callback.onLoginSuccess();
					}
				}

				@Override
				public void onCancel() {
					if(callback!=null){
						callback.onLoginFail();
					}
				}

				@Override
				public void onError(FacebookException exception) {
					if(callback!=null){
						callback.onLoginFail();
					}
				}
			});

			LoginManager.getInstance().logInWithReadPermissions(context, null);
		}
	}
}
