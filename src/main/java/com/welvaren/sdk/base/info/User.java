package com.welvaren.sdk.base.info;

import org.json.JSONObject;

/**
 * The signed-in user, read from the "content" of a login answer.
 */
public class User {

	public final String uid;
	public final String userName;
	public final String oauthToken;

	public User(JSONObject content) {
		uid = content.optString("user_id");
		userName = content.optString("user_name");
		oauthToken = content.optString("oauth_token");
	}
}
