/*
 * Fetches the signed-in Facebook user's friends (id, name, picture) through the Graph API, logging
 * in first when no access token exists, then asks the platform backend which of those friends map
 * to platform users and reports them through the callback. setActivity must be called on the
 * shared instance before getFriendsList, because the login path and the HTTP steps read the
 * activity, callback manager and callback fields. sendRequest parses friends into fbFriendList and
 * a semicolon-joined id string. getPlatformUsers sends that string with an MD5 signature on a
 * worker thread, and parsePlatformUsersRes matches the reply against fbFriendList. A separate path
 * reads the user's token_for_business and records it with the backend in the same signed way.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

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
import com.welvaren.facebook.FBLeaderBoardsFriendsCallback;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.Utility;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBLeaderBoardsFriends {
	/**
	 * Shared instance, created lazily by getInstance and never reset.
	 */
	public static FBLeaderBoardsFriends mleaderBoardFriends;
	public GraphRequest leaderBoardFriendsRequest;
	public Activity activity;
	public FBLeaderBoardsFriendsCallback mFriendsCallback;
	private CallbackManager callbackManager;
	public String id;

	/**
	 * Must run before getFriendsList. The activity is dereferenced for the package manager and for
	 * HTTP calls, and callbackManager is where the login callback gets registered.
	 */
	public void setActivity(Activity activity, CallbackManager manager, FBLeaderBoardsFriendsCallback callback){
		this.activity = activity;
		mFriendsCallback = callback;
		callbackManager = manager;
	}

	/**
	 * Synchronized, so concurrent first calls still produce a single instance.
	 */
	public static synchronized FBLeaderBoardsFriends getInstance(){
		if(mleaderBoardFriends == null){
			mleaderBoardFriends = new FBLeaderBoardsFriends();
		}
		return mleaderBoardFriends;
	}

	public List idsToInvite = new ArrayList();
	public void getFriendsList() {
		// With no token, the friend request is sent only from the login success handler. Cancel
		// and error do nothing, so the callback gets no call in those cases.
		if(AccessToken.getCurrentAccessToken() == null){
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					sendRequest(activity,mFriendsCallback);
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(FacebookException exception) {
				}
			});

			LoginManager.getInstance().logInWithReadPermissions(activity, null);
		}else{
			sendRequest(activity,mFriendsCallback);
		}

	}

	public JSONArray dataArray = null;
	final void sendRequest(final Activity activity,final FBLeaderBoardsFriendsCallback l){
		// The token is checked again because this method is also reached from the login callback.
		// Without a token nothing is sent and the callback is never called.
		if(AccessToken.getCurrentAccessToken()!=null){
			// The app id is captured here so that it can go into both the backend parameters and
			// the signature.
			final String appId = AccessToken.getCurrentAccessToken().getApplicationId();
			Bundle params = new Bundle();
			params.putString("fields", "id,name,picture");
			// Asks for up to 200 friends. Only this one response is read, since no paging link is
			// followed.
			params.putString("limit", "200");
			GraphRequest friendRequest = new GraphRequest(
					AccessToken.getCurrentAccessToken(),
					"/me/friends",
					params,
					HttpMethod.GET,
					new GraphRequest.Callback() {
						@Override
						public void onCompleted(GraphResponse response){
							// A response carrying an error is dropped, and no callback is made.
							if (response.getError() == null) {
								if(response!=null){
									final JSONObject object = response.getJSONObject();
									try {
										JSONArray friendArray = Ut.getJsonArray(object, "data");
										// A null array from Ut.getJsonArray takes the else branch,
										// which reports ongetListNull.
										if(friendArray!=null){
											int length = friendArray.length();
											// Collects each id followed by ";", so friends 11 and
											// 22 give "11;22;" with a trailing separator.
											StringBuffer sbBuffer = new StringBuffer() ;
											// Each response builds a new list, and
											// parsePlatformUsersRes later reads the latest in this order.
											ArrayList friendList = new ArrayList();
											for(int i=0;i<length;i++){
												// A JSON error on one entry skips only that entry,
												// and the loop goes on.
												try {
													FBFriend friend = new FBFriend();
													JSONObject info = friendArray.getJSONObject(i);
													if (!info.isNull("id") && !info.isNull("name")) {
														String id = info.getString("id");
														String name = info.getString("name");
														friend.id = id;
														friend.fbName = name;
														// If "picture" is missing, getString throws before
														// friendList.add, so the catch drops that friend
														// entirely.
														String picture  = info.getString("picture");
														// The picture value is re-parsed as JSON, and its
														// nested data.url becomes the image URL.
														JSONObject pictureJson = new JSONObject(picture);
														if (pictureJson!=null  && !pictureJson.isNull("data")) {
															String data = pictureJson.getString("data");
															JSONObject dataJson = new JSONObject(data);
															if (dataJson!=null  && !dataJson.isNull("url")){
																friend.imageURL = dataJson.getString("url");
															}
														}
													}
													// friends without id or name are still added to the list
													friendList.add(friend);
													sbBuffer.append(friend.id).append(";");
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											String fbUidList = sbBuffer.toString();
											// Assigned before getPlatformUsers so that the parse
											// step matches the reply against this list.
											fbFriendList = friendList;
											getPlatformUsers(appId,fbUidList,l);
										}else{
											if(l!=null){
												l.ongetListNull();
											}
											Log.i("FriendsList", "获取好友列表为空");

										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
			Bundle params1 = new Bundle();
			params1.putString("fields", "id,name,picture");
			params1.putString("limit", "200");
			friendRequest.setParameters(params1);
			friendRequest.executeAsync();
		}
	}

	public JSONArray mdataArray;
	public JSONArray userinfo;

	/**
	 * Reads the user's own id and token_for_business, then records them together with the current
	 * token's app id.
	 */
	private void requestAndSendBusinessToken(final AccessToken accessToken) {
		GraphRequest requestToken = new GraphRequest(
				accessToken,
				"me",
				null,
				HttpMethod.GET,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						if (response.getError() == null) {
							if (response != null) {
								JSONObject object = response.getJSONObject();
								try {
									String fbUid = object.getString("id");
									String businessToken = object.getString("token_for_business");
									recordBusinessToken(AccessToken.getCurrentAccessToken().getApplicationId(),fbUid,businessToken);
								}catch (JSONException e){
									e.printStackTrace();
								}
							}
						}
					}
				});
		Bundle params = new Bundle();
		params.putString("fields", "token_for_business");
		requestToken.setParameters(params);
		requestToken.executeAsync();
	}

	/**
	 * The app versionName falls back to an empty string when the package lookup fails. The signed
	 * GET is sent on a new thread.
	 */
	final void recordBusinessToken(final String fbAppId,final String fbUid,final String businessToken) {
		final String appVersion;
		PackageManager manager = activity.getPackageManager();
		String temp = "";
		try {
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			temp = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		appVersion = temp;
		String sdkVersion = WelvarenSDK.SDK_VERSION;
		final String clientId = WelvarenSDK.mClientId;
		// One millisecond timestamp goes into both the signature and the parameters, so the server
		// can recompute the hash.
		final String timestamp  = String.valueOf(System.currentTimeMillis());
		String key = WelvarenSDK.mClientKey;
		// The order of concatenation is part of the signature. The client key is hashed in but
		// never sent as a parameter.
		final String signature = Utility.md5(fbAppId+ fbUid+businessToken+clientId+timestamp+key);
		// On any exception the same parameters are sent through Utility.requestBackup.
		final String recordUrl = ApiConfig.baseUrl + "user/fb/record_business_token";
		final WelvarenParameters parameters = new WelvarenParameters();
		parameters.add("fb_app_id", fbAppId);
		parameters.add("fb_uid", fbUid);
		parameters.add("business_token", businessToken);
		parameters.add("appVersion", appVersion);
		parameters.add("sdkVersion", sdkVersion);
		parameters.add("client_id", clientId);
		parameters.add("timestamp", timestamp);
		parameters.add("signature", signature);
		// The primary call uses the encoded query string, while the fallback receives the
		// unencoded parameters object.
		final String recordUrlWithParam = recordUrl+"?"+Utility.encodeUrl(parameters);
		new Thread() {
			@Override
			public void run() {
				try {
					Utility.openUrl(activity,recordUrlWithParam,	"GET");
				} catch (Exception e) {
					Utility.requestBackup(activity, recordUrl, parameters);
				}
			}
		}.start();
	}

	/**
	 * Sends the same record request to ApiConfig.backupBaseUrl synchronously on the caller's
	 * thread. Exceptions are printed and not rethrown.
	 */
	private void recordBusinessTokenRetry(WelvarenParameters parameters) {
		try {
			String recordUrl = ApiConfig.backupBaseUrl + "user/fb/record_business_token";
			String recordUrlWithParam = recordUrl+"?"+Utility.encodeUrl(parameters);
			Utility.openUrl(activity,recordUrlWithParam,	"GET");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void getPlatformUsers(final String fbAppId,final String fbUidList,final FBLeaderBoardsFriendsCallback l) {
		final String appVersion;
		PackageManager manager = activity.getPackageManager();
		String temp = "";
		try {
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			temp = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		appVersion = temp;
		final String clientId = WelvarenSDK.mClientId;
		final String timestamp  = String.valueOf(System.currentTimeMillis());
		String key = WelvarenSDK.mClientKey;
		// The signature covers fbAppId+fbUidList+clientId+timestamp+key. For example, app id "A"
		// and list "11;22;" hash "A11;22;" followed by the client id, timestamp and key.
		// appVersion and sdkVersion are sent but not signed.
		final String signature = Utility.md5(fbAppId+ fbUidList+clientId+timestamp+key);
		final String getUrl = ApiConfig.baseUrl + "user/fb/map_to_plat_user";
		final WelvarenParameters parameters = new WelvarenParameters();
		parameters.add("fb_app_id", fbAppId);
		parameters.add("fb_uid_list", fbUidList);
		parameters.add("appVersion", appVersion);
		parameters.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		parameters.add("client_id", clientId);
		parameters.add("timestamp", timestamp);
		parameters.add("signature", signature);
		final String getUrlWithParam = getUrl+"?"+Utility.encodeUrl(parameters);
		new Thread() {
			@Override
			public void run() {
				try {
					// Any exception from the primary call makes the backup result get parsed
					// instead. Parsing runs on this worker thread, so the callback fires off the
					// main thread.
					String ret = Utility.openUrl(activity,getUrlWithParam,	"GET");
					parsePlatformUsersRes(ret);
				} catch (Exception e) {
					String res = Utility.requestBackup(activity, getUrl, parameters);
					parsePlatformUsersRes(res);
				}
			}
		}.start();
	}

	final void parsePlatformUsersRes(String res) {
		try {
			// A null or empty reply returns without calling the callback.
			if (res == null || res.length() == 0) {
				return;
			}
			JSONObject json = new JSONObject(res);
			if (json != null  && !json.isNull("result")) {
				// "result" is an object keyed by Facebook id, and each value is re-read as a JSON
				// string.
				JSONObject result = (JSONObject) json.get("result");
				ArrayList friendList = fbFriendList;
				int length = friendList.size();
				ArrayList friendListTemp = new ArrayList();
				// Walks fbFriendList in order and keeps only friends whose entry has both user_id
				// and user_name, skipping user_id "-1". For example,
				// {"11":{"user_id":"5","user_name":"a"},"22":{"user_id":"-1","user_name":"b"}}
				// keeps only friend 11, with userId 5.
				for (int i = 0; i < length; i++) {
					FBFriend friend = (FBFriend) friendList.get(i);
						if (result!= null && !result.isNull(friend.id)){
							String userText = result.getString(friend.id);
							JSONObject user = new JSONObject(userText);
							if (user != null && !user.isNull("user_id") && !user.isNull("user_name")) {
								String uId = user.getString("user_id");
								String uName = user.getString("user_name");
							if ("-1".equals(uId)) {
								continue;
							} else {
								friend.userId = uId;
								friend.userName = uName;
								friendListTemp.add(friend);
							}
						}
					}
				}
				// Reports through the mFriendsCallback field rather than the l argument. An empty
				// list is still delivered when no friend matches.
				if (mFriendsCallback != null) {
					mFriendsCallback.ongetListSuccess(friendListTemp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Volatile so that the list reference assigned in sendRequest is visible to the worker thread
	 * running parsePlatformUsersRes.
	 */
	volatile ArrayList fbFriendList = new ArrayList();
}
