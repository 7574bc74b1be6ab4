/*
 * Builds and posts a social-share analytics event. Device fields from DeviceInfoProvider and the
 * current user's uid are gathered into a flat JSON object. That object is filtered through a key
 * whitelist into "common" and paired with a single event entry under the given event id.
 * sendSocialLog runs these steps in order, and the POST carries a time and an MD5 "flag" query
 * parameter. The server response is only logged.
 */
package com.welvaren.sdk.base.social;

import android.content.Context;

import com.welvaren.net.Utility;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.base.info.User;
import com.welvaren.sdk.base.login.HttpCallback;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBLog {
	
	private static FBLog mFBLog;
	
	/**
	 * Lazily creates the shared instance on first call.
	 */
	public static FBLog getInstance(){
		if(mFBLog == null){
			mFBLog = new FBLog();
		}
		return mFBLog;
	}

	 public void sendSocialLog(Context context, String eventId, String socialTool, String socialType,
												   String socialClick, String socialSum,String socialResult) {
			// The common fields must be built first, because appendSaveLog copies its "common"
			// section from them.
			JSONObject commonJson = getCommonJson(context);
			String funcURL = ApiConfig.socialLogUrl;
			JSONObject eventJson = appendSaveLog(context,commonJson, eventId, socialTool, socialType, socialClick, socialSum,socialResult);
			sendLog(context, eventJson, funcURL);
		}
  	
    private static JSONObject getCommonJson(Context ctx) {
		// The event time is in whole seconds since the epoch, narrowed to int.
		String eventTime = String.valueOf((int) (System.currentTimeMillis() / 1000));
		 DeviceInfoProvider deviceInfo = DeviceInfoProvider.getInstance(ctx);
		 User user = LoginManager.getInstance().getCurrentUser();
		JSONObject json = new JSONObject();
		try {
			// eventId, ip and areaId are sent as the fixed value "0".
			json.put("eventId", "0");
			json.put("ip", "0");
			json.put("did", deviceInfo.deviceId);
			json.put("appVersion", deviceInfo.appVersion);
			json.put("sdkVersion", WelvarenSDK.SDK_VERSION);
			json.put("channelId", deviceInfo.channelId);
			json.put("gameId", deviceInfo.gameId);
			json.put("os", "android");
			json.put("osVersion", deviceInfo.osVersion);
			json.put("device", deviceInfo.device);
			json.put("deviceType", "android");
			json.put("screen", deviceInfo.screen);
			json.put("mno", deviceInfo.carrier);
			json.put("nm", deviceInfo.networkName);
			json.put("areaId", "0");
			json.put("android_id", deviceInfo.androidId);   
			json.put("advertising_id", deviceInfo.advertisingId);
			// An empty serverId is sent as "0".
			json.put("serverId", Ut.isStringEmpty(deviceInfo.serverId)?"0":deviceInfo.serverId);
			json.put("uid", user.uid);
			json.put("eventTime", eventTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	* 拼装分享好友事件
	*/
	public static JSONObject appendSaveLog(Context context, JSONObject json, String eventId, String socialTool, String socialType,
										   String socialClick, String socialSum,String  socialResult) {

		// Only these keys are copied into "common". Common fields outside the list, such as "ip"
		// and "uid", are dropped from the sent event.
		String [] commonKeys = new String []{
				"client_secret", "client_id", "did", "device", "areaId",
				"redirect_uri", "eventId", "appVersion", "sdkVersion",
				"channelId", "serverId", "os", "response_type",
				"osVersion", "mac", "mno", "nm", "eventTime", "screen",
				"gameId" ,"deviceType" ,"device_id","android_id", "advertising_id"
		};
		JSONObject data = null;
		JSONObject ret  = null;
		JSONObject commonJsonSub = null;
		JSONArray  eventArray  = null;
		try {
			if (ret == null) {
				ret = new JSONObject();
			}
			if (data == null) {
				data = new JSONObject();
			}
			if(commonJsonSub == null) {
				commonJsonSub = new JSONObject();
			}
			if(eventArray == null) {
				eventArray = new JSONArray();
			}
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = json.keys();
			while(iterator.hasNext()) {
				String key = iterator.next();
				// getString turns each value into text, so numbers are copied as strings.
				String value = json.getString(key);
				for(int i = 0;i<commonKeys.length;i++){
					if(key.equals(commonKeys[i])) {
						commonJsonSub.put(key, value);
					}
				}
			}
			
			JSONObject shareObj = new JSONObject ();
			try {
				shareObj.put("social_tool", socialTool);
				shareObj.put("social_type", socialType);
				shareObj.put("social_click", socialClick);
				shareObj.put("social_sum", socialSum);
				shareObj.put("social_result", socialResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The result has the shape {"data":{eventId:[{social_tool,...}],"common":{...}}}. An
			// eventId of "common" would be overwritten by the common object.
			eventArray.put(shareObj);
			data.put(eventId,eventArray);
			data.put("common", commonJsonSub);
			ret.put("data", data);
			
		}catch (Exception e){
			e.printStackTrace();
		} 
		return ret;
	}

	/**
	* 发包
	*/
	private static void sendLog(Context context, JSONObject json, String funcURL) {
		RequestParams params = getEventRequestParams(json);
		// Posts to funcURL through HttpUtils, handling the reply in HttpCallback.
		new HttpUtils().send(HttpMethod.POST, funcURL, params, new HttpCallback(){
			@Override 
			public void onSuccess(ResponseInfo responseInfo) {

				String jsRes = (String) responseInfo.result;
				try {
					JSONObject json = new JSONObject(jsRes);
					if(json!=null && !json.isNull("code")){
						String code = json.getString("code");
						// Only a reply code of "1" logs success. A non-JSON body is caught, and
						// the raw result is logged in either case.
						if("1".equals(code)){
							Ut.base_i("social_share","success");
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
				Ut.base_i("social_share", (String) responseInfo.result);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure is left to HttpCallback's own handling.
				super.onFailure(error, msg);
			}
		});
	}

	private static RequestParams getEventRequestParams(JSONObject json) {
		// The flag is the lowercase MD5 of the data text, then the time, then a fixed salt. The
		// server can only verify it if the body "data" is this exact string.
		String time = String.valueOf((int) (System.currentTimeMillis() / 1000));
		String data = json.toString();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("time", time);
		params.addQueryStringParameter("flag", Utility.md5(new StringBuffer(data).append(time).append("YOUR_FLAG_SALT").toString()).toLowerCase());
		params.addBodyParameter("data", data);
		// Logs the payload, time and flag, recomputing the same hash.
		Ut.base_i("social_share", "{\n" + data + " \ntime:" + time + " \nflag:" + Utility.md5(new StringBuffer(data).append(time).append("YOUR_FLAG_SALT").toString()).toLowerCase() + "}");
		return params;
	}
    
}
