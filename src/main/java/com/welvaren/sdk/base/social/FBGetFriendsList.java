/*
 * Reads Facebook friends and user profiles through the Graph API. `setActivity` must run first,
 * because `getFriendsList` uses the activity, callback manager and callback it stores. When there
 * is no current access token, both entry points register a login callback, start a login and send
 * the request only after the login succeeds. Friend data is turned into `FBFriend` objects and
 * passed to the list callback, while profile responses go to `FBUserInfoCallback`.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.facebook.FBFriend;
import com.welvaren.facebook.FBGetFriendsListCallback;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBGetFriendsList {
	public static FBGetFriendsList mGetFriendsList = null;

	public Activity activity;
	private CallbackManager callbackManager;
	public JSONArray userinfo;

	public FBGetFriendsListCallback mFriendsCallback;

	/**
	 * Created lazily under the class lock on the first call.
	 */
	public static synchronized FBGetFriendsList getInstance() {
		if (mGetFriendsList == null) {
			mGetFriendsList = new FBGetFriendsList();
		}

		return mGetFriendsList;
	}
	
	public void setActivity(Activity activity, CallbackManager mCallbackManager,
			FBGetFriendsListCallback callback) {
		this.activity = activity;
		callbackManager = mCallbackManager;
		mFriendsCallback = callback;
	}

	public void getFriendsList() {
		if (AccessToken.getCurrentAccessToken() == null) {
			// Cancel and error are ignored, so the list callback fires only after a successful
			// login. The activity must forward `onActivityResult` to this callback manager for the
			// login result to arrive.
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult loginResult) {
							sendRequest(activity, mFriendsCallback);
						}

						@Override
						public void onCancel() {
						}

						@Override
						public void onError(FacebookException e) {
						}
					});
			LoginManager.getInstance().logInWithReadPermissions(activity, null);
		} else {
			sendRequest(activity, mFriendsCallback);
		}
	}

	public void sendRequest(Activity activity, final FBGetFriendsListCallback callback) {
		// Without a token the method returns and the callback is never called.
		if (AccessToken.getCurrentAccessToken() != null) {
			Bundle params = new Bundle();
			params.putString("fields", "id,name,picture");
			// 拉取前200个
			params.putString("limit", "200");
			new GraphRequest(AccessToken.getCurrentAccessToken(),
					"/me/invitable_friends", params, HttpMethod.GET,
					new GraphRequest.Callback() {
						@Override
						public void onCompleted(GraphResponse response) {
							try {
								if (response.getError() != null) {
									if (callback != null) {
										callback.ongetListError();
									}
								} else {
									JSONArray result = Ut.getJsonArray(response.getJSONObject(), "data");
									ArrayList<FBFriend> targetList = new ArrayList<FBFriend>();

									// A missing "data" array counts as an error, not an empty
									// list.
									if (result != null) {
										for (int i = 0, size = result.length(); i < size; i++) {
											JSONObject obj;
											try {
												obj = result.getJSONObject(i);

												FBFriend friend = new FBFriend();
												// An entry lacking id or name is still added as an
												// `FBFriend` with empty fields.
												if (!obj.isNull("id") && !obj.isNull("name")) {
													String fbid = obj.getString("id");
													String name = obj.getString("name");
													friend.id = fbid;
													friend.fbName = name;

													// "picture" holds a nested object that is read as
													// JSON text and parsed again. If it is missing, a
													// `JSONException` skips the whole friend even though
													// its id and name were read.
													String picture = obj.getString("picture");

													JSONObject pictureJson = new JSONObject(picture);
													if (pictureJson != null && !pictureJson.isNull("data")) {
														String data = pictureJson.getString("data");

														JSONObject dataJson = new JSONObject(data);

														if (dataJson != null && !dataJson.isNull("url")) {
															friend.imageURL = dataJson.getString("url");
														}

													}
												}

												targetList.add(friend);
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										
										// Success is reported even when every entry was skipped
										// and the list is empty.
										if(callback != null){
											callback.ongetListSuccess(targetList);
										}
									} else if (callback != null) {
										callback.ongetListError();
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
								if (callback != null) {
									callback.ongetListError();
								}
							}
						}
					}).executeAsync();
		}
	}

	/**
	 * Held on the shared instance and overwritten by each `getFBUserInfo` call; null means the
	 * logged-in user's own id is used.
	 */
	String mFBUserId = null;

	public void getFBUserInfo(Activity activity, String user_id,
			CallbackManager mCallbackManager, final SsjjHaiWaiListener listener) {
		mFBUserId = user_id;
		if (AccessToken.getCurrentAccessToken() == null) {
			LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult result) {
							// The user id can only be resolved from the token after the login has
							// completed.
							if (mFBUserId == null)
								mFBUserId = AccessToken.getCurrentAccessToken()
										.getUserId();
							startGetUserInfo(mFBUserId, listener);
						}

						@Override
						public void onCancel() {
						}

						@Override
						public void onError(FacebookException e) {
							if (listener != null) {
								// Login errors reach the listener with code 1 and the exception
								// text.
								listener.onCallback(1,
										e.toString(), null);
							}
						}
					});
			LoginManager.getInstance().logInWithReadPermissions(activity, null);
		} else {
			if (mFBUserId == null)
				mFBUserId = AccessToken.getCurrentAccessToken().getUserId();
			startGetUserInfo(mFBUserId, listener);
		}
	}

	final void startGetUserInfo(String userId,
			final SsjjHaiWaiListener listener) {
		// Passed to `FBUserInfoCallback` to be filled in; nothing is set on it here.
		final SsjjHaiWaiParams p = new SsjjHaiWaiParams();
		Bundle params = new Bundle();
		params.putString("fields", "id,name,picture");
		// Requests the path "/" followed by the user id, so id "12345" requests "/12345".
		new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + userId,
				params, HttpMethod.GET, new FBUserInfoCallback(this, listener,
						p)).executeAsync();
	}

}
