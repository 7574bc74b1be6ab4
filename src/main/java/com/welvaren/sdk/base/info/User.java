package com.welvaren.sdk.base.info;

import org.json.JSONObject;

/**
 * The signed-in user, read from the "content" of a login answer. The SDK reads the id as uid or
 * userId and the token as oauthToken or accessToken; each pair holds one value.
 */
public class User {

	public final String uid;
	public final String userId;
	public final String userName;
	public final String oauthToken;
	public final String accessToken;

	public User(JSONObject content) {
		uid = content.optString("user_id");
		userId = uid;
		userName = content.optString("user_name");
		oauthToken = content.optString("oauth_token");
		accessToken = oauthToken;
	}
}
