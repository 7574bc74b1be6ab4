package com.welvaren.sdk.base.login;

import android.util.Log;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Callback of the login requests: every answer first takes down the loading shown for the request.
 */
public abstract class LoginRequestCallback extends RequestCallBack<String> {

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LoginManager.getInstance().hideLoading();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LoginManager.getInstance().hideLoading();
	}

	/** No login request is cancelled in this SDK. */
	protected boolean hasCancel() {
		return false;
	}

	protected void log(String tag, ResponseInfo<String> responseInfo) {
		Log.d(tag, "response: " + responseInfo.result);
	}

	protected void log(String tag, HttpException error, String msg) {
		Log.w(tag, "failure: " + msg, error);
	}
}
