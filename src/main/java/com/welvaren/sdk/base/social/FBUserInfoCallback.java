/*
 * Turns a Graph user response into a listener callback with code 0 or 1. On success it fills the
 * shared params object with id, name and picture URL before handing it back.
 */
package com.welvaren.sdk.base.social;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

import org.json.JSONObject;

/**
 * Graph /{id} 的结果：出错时 onCallback(1, 错误, null)；否则把 id、name、头像地址放进 params，onCallback(0, .., params)。
 */
class FBUserInfoCallback implements GraphRequest.Callback {

	private final SsjjHaiWaiListener listener;
	private final SsjjHaiWaiParams params;

	FBUserInfoCallback(FBGetFriendsList owner, SsjjHaiWaiListener listener, SsjjHaiWaiParams params) {
		this.listener = listener;
		this.params = params;
	}

	@Override
	public void onCompleted(GraphResponse response) {
		// Without a listener the response is ignored and params stays untouched.
		if (listener == null) {
			return;
		}
		if (response == null || response.getError() != null || response.getJSONObject() == null) {
			// A null response, or one with no error but no JSON, reports "no user info"; otherwise
			// the Graph error's text is passed.
			listener.onCallback(1, response == null || response.getError() == null ? "no user info" : response.getError().toString(), null);
			return;
		}
		JSONObject user = response.getJSONObject();
		params.add("id", user.optString("id"));
		params.add("name", user.optString("name"));
		JSONObject picture = user.optJSONObject("picture");
		// The URL sits at picture.data.url; if either level is missing, "picture" is added as an
		// empty string.
		JSONObject data = picture == null ? null : picture.optJSONObject("data");
		params.add("picture", data == null ? "" : data.optString("url"));
		listener.onCallback(0, "success", params);
	}
}
