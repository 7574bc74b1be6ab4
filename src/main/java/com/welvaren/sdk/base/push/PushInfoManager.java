/*
 * Registers this device with the push backend in steps that share the singleton's fields.
 * saveUserInfo either requests an app-uid or, if one is stored locally, saves the record and
 * uploads full device info. storeDeviceToken sends the push token with the ids loaded from the
 * local table. Callback classes receive this manager, and the retry counters go up before each
 * request. Requests go to PushConfig's URLs, so PushConfig.init has to run first.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.base.util.Logger;

public class PushInfoManager {

	private static PushInfoManager instance = null;

	public static PushInfoManager getInstance() {
		if (instance == null) {
			synchronized (PushInfoManager.class) {
				if (instance == null) {
					instance = new PushInfoManager();
				}
			}
		}

		return instance;
	}

	public PushInfoManager() {
	}

	public String appUid = null;
	public String appId = null;
	public String uid = null;
	public String appVersion = null;
	int getDidRetryCount = 0;
	RequestCallBack getDidCallback = null;
	int updateRetryCount = 0;
	private RequestCallBack updateCallback = null;
	int storeRetryCount = 0;
	RequestCallBack deviceTokenCallback = null;

	/**
	 * 存储用户信息
	 */
	public void saveUserInfo(Context context, String appId, String uid) {
		// Sets the ids before any request, because the callbacks and later DB writes read them
		// from this object.
		this.appId = appId;
		this.uid = uid;
		// loadAppUid also stores what it reads into the appUid field, which the else branch relies
		// on.
		if (PushDeviceInfo.isEmpty(loadAppUid(context))) {
			if (getDidCallback != null)
			{
				getDidCallback = null;
			}
			// Each call builds a new callback and bumps the attempt counter before requesting the
			// app-uid.
			getDidCallback = new GetDidCallback(this,context, appId, uid);
			getDidRetryCount++;
			requestDid(appId, uid, getDidCallback);
		} else {
			storeInfoToDb(context, appUid);
			updateUserInfo(context, appId, uid);
		}
	}

	/**
	 * 更新用户信息
	 */
	public void updateUserInfo(Context context, String appId, String uid) {
		Logger.log("push","UpdateUserInfo");
		if (updateCallback != null)
		{
			updateCallback = null;
		}
		// A fresh StoreInfoCallback is created on every call, since the reference was cleared just
		// above.
		if (updateCallback == null)
		{
			updateCallback = new StoreInfoCallback(this,context, appId, uid);
		}
		updateRetryCount++;
		Logger.log("InfoManager","UpdateUserInfo: mUpdateRetryCount="+updateRetryCount);
		postUserInfo(context,appId,uid,updateCallback);
	}

	/**
	 * 上传DeviceToken
	 */
	public void storeDeviceToken(Context context, String deviceToken) {
		// If no app-uid is held in memory yet, ids are filled from the local table before they are
		// sent.
		if (PushDeviceInfo.isEmpty(appUid))
		{
			loadInfoFromDb(context);
		}
		// The callback is created only once, so later calls reuse the instance built with the
		// first token passed here.
		if (deviceTokenCallback == null )
		{
			deviceTokenCallback = new DeviceTokenCallback(this,deviceToken);
		}
		storeRetryCount++;
		postDeviceToken(appId, appUid, uid, deviceToken, deviceTokenCallback);
	}

	final void postDeviceToken(String appId, String appUid, String uid,String deviceToken,RequestCallBack callback)
	{
		try {
			RequestParams requestParams = new RequestParams();

			requestParams.addQueryStringParameter("app_id", appId);

			requestParams.addQueryStringParameter("app_uid", appUid);

			requestParams.addQueryStringParameter("type", "android");

			requestParams.addQueryStringParameter("device_token", deviceToken);

			HttpUtils http = new HttpUtils("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1");

			http.configCurrentHttpCacheExpiry(100);
			// Nothing is sent while the URL is still null.
			if (PushConfig.storeTokenUrl != null)
			{
				http.send(HttpMethod.GET, PushConfig.storeTokenUrl, requestParams, callback);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void requestDid(String appId, String uid,RequestCallBack callback){
		try {
			RequestParams requestParams = new RequestParams();
			// rectime is in whole seconds. If appId is "12" and rectime is 345, the signed text is
			// "12345" followed by the key, and its MD5 is the flag.
			long epochTime = System.currentTimeMillis() / 1000;
			String key = "YOUR_SIGN_KEY";
			String flag = PushDeviceInfo.md5(appId + epochTime + key);

			requestParams.addQueryStringParameter("act", "getDid");

			requestParams.addQueryStringParameter("rectime", epochTime + "");

			requestParams.addQueryStringParameter("appid", appId);

			requestParams.addQueryStringParameter("uid", uid);

			requestParams.addQueryStringParameter("flag", flag);

			HttpUtils http = new HttpUtils("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1");

			http.configCurrentHttpCacheExpiry(100);
			Logger.log("InfoManager","http get appuid:"+requestParams.toString());
			http.send(HttpMethod.GET,PushConfig.cloudUrl,requestParams,callback);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void postUserInfo(Context context,String appId,String uid,RequestCallBack callback)
	{
		// Nothing is sent and the callback never runs until an app-uid is known.
		if (!PushDeviceInfo.isEmpty(appUid)) {

			RequestParams requestParams = new RequestParams();
			long epochTime = System.currentTimeMillis() / 1000;

			JSONObject data = new JSONObject();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			String did = DeviceInfoProvider.getInstance(context).deviceId;
			int screenHeight = dm.heightPixels;
			int screenWidth = dm.widthPixels;
			String screenPixel = screenWidth + "*" + screenHeight;
			// org.json drops a key whose value is null, so a missing token, app version or carrier
			// name leaves that field out of the payload.
			String firebaseToken = PushClient.getInstance().getToken();
			try {
				data.put("uid", uid);
				data.put("ip", PushDeviceInfo.getLocalIpAddress());
				data.put("did", did);
				data.put("appuid", appUid);
				data.put("thirdpartid", firebaseToken);
				data.put("appver", appVersion);
				data.put("sdkver", "1.0.0.0");
				data.put("cid", "0");
				data.put("appid", appId);
				data.put("os", "android");
				data.put("osver", PushDeviceInfo.getOsVersion());
				data.put("dev", PushDeviceInfo.getDeviceModel());
				data.put("screen", screenPixel);
				data.put("mno", PushDeviceInfo.getCarrierName(context));
				// Wrapped separately because there may be no active network, so info can be null;
				// the network type is then just left out.
				try {
					data.put("nm", info.getTypeName());
				}catch (Exception e){
					e.printStackTrace();
				}
			} catch (JSONException e) {
			}

			String key = "YOUR_SIGN_KEY";
			// The flag signs the exact JSON text sent in the data parameter, so the payload must
			// not change after this point.
			String flag = PushDeviceInfo.md5(data.toString() + epochTime + key);

			requestParams.addQueryStringParameter("act","store");

			requestParams.addQueryStringParameter("rectime",epochTime + "");

			requestParams.addQueryStringParameter("flag", flag);

			requestParams.addQueryStringParameter("data", data.toString());

			HttpUtils http = new HttpUtils("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1");

			http.configCurrentHttpCacheExpiry(100);
			if (PushConfig.cloudUrl != null)
			{
				http.send(HttpMethod.GET, PushConfig.cloudUrl, requestParams, callback);
			}
		}
	}

	/**
	 * 更新appuid
	 *
	 * @param appuid 更新的appuid
	 *
	 */
	final void storeAppUid(Context context, String appuid) {
		// Opens a fresh store for this one write and closes it in finally, even if the update
		// throws.
		UserInfoStore userInfoStore = new UserInfoStore(context);

		try {
			userInfoStore.open();
			userInfoStore.updateField("APPUID", appuid);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			userInfoStore.close();
		}
	}

	/**
	 * 存储用户信息
	 *
	 * @param appuid 用于查询已有记录的appuid
	 *
	 */
	final void storeInfoToDb(final Context context,final String appuid) {
		Logger.log("InfoManager","store info");
		UserInfoStore userInfoStore = new UserInfoStore(context);
		try {
			userInfoStore.open();
			// Looks up the row by the appuid argument but writes the appUid field; saveUserInfo
			// passes that field, so both match there.
			Cursor cusor = userInfoStore.queryByAppUid(appuid);
			if (cusor.getCount() > 0) {
				// An existing row is overwritten only when uid is neither empty nor "0", so a
				// guest or empty uid keeps the stored one.
				if (!"".equals(uid) && !"0".equals(uid))
					userInfoStore.update(appId, uid, appUid);
			} else {
				userInfoStore.insert(appId, uid, appUid);
			}
			cusor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			userInfoStore.close();
		}
	}

	/**
	 * 从数据库中获取appuid
	 */
	public String loadAppUid(Context context) {
		Cursor cusor = null;
		UserInfoStore userInfoStore = new UserInfoStore(context);
		try {
			userInfoStore.open();
			cusor = userInfoStore.queryAll();
			// Only the first row is read. With an empty table or an error, the previous field
			// value is returned unchanged.
			if (cusor.moveToNext()) {
				appUid = cusor.getString(cusor.getColumnIndex("APPUID"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cusor != null) {
					cusor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			userInfoStore.close();
		}
		return appUid;
	}

	/**
	 * 从数据库中获取用户信息
	 */
	public void loadInfoFromDb(Context context) {
		Logger.log("InfoManager", "Load Info");
		// The app version comes from the package's version name; if the package lookup fails, the
		// old value is kept.
		if(context != null){
			PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				appVersion = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		if (context == null) {
			return;
		}

		Cursor cusor = null;
		UserInfoStore userInfoStore = new UserInfoStore(context);
		try {
			userInfoStore.open();
			cusor = userInfoStore.queryAll();
			// Ids come from the first row only, and an empty table leaves all three fields as they
			// were.
			if (cusor.moveToNext()) {
				appId = cusor.getString(cusor.getColumnIndex("APPID"));
				uid = cusor.getString(cusor.getColumnIndex("UID"));
				appUid = cusor.getString(cusor.getColumnIndex("APPUID"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cusor != null) {
					cusor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			userInfoStore.close();
		}

	}

}
