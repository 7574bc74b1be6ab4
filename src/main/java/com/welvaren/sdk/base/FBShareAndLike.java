/*
 * Decides whether to offer a Facebook share and like prompt and shows it. showShareAndLikeDialog
 * asks the backend when this role last shared. It passes a "more than 24 hours ago" flag to
 * FBShareLikeDialog, or works the flag out from a share time kept in local preferences when the
 * request or parsing fails. The role, server, callback, activity and dialog are held in static
 * fields, so the dialog callbacks can reach them. A successful share reports the new time to the
 * backend, saves it locally under a per-role key, notifies the caller and releases the dialog.
 */
package com.welvaren.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.CallbackManager;
import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.social.FBLikeDoc;
import com.welvaren.sdk.base.ui.FBShareLikeDialog;
import com.welvaren.sdk.base.ui.WebViewLauncher;
import com.welvaren.sdk.base.util.MultiLanguageParser;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class FBShareAndLike {
	private static final String TAG 		= "43_FB_SHARE";
			
	private static final String FN_CONFIG_CLASS_NAME = "com.lanvelor.fnsdk.platform.FNConfigEN";
	private static final String FN_FIELD_PAGE_ID="facebookPageId";
	private static final String FN_FIELD_LIKE_LINK="facebookLikeLink";
	private static final String FN_FIELD_SHARE_LINK="facebookShareLink";
	private static final String FN_FIELD_SHARE_IMAGE_URL="facebookShareImageUrl";
	
	private static final String FB_SHARE_INFO="fb_share";
	private static final String FB_LIKE_INFO="fb_like";
	
	private static final String FB_APP_ID="";
	
	/**
	 * Non-null while a prompt exists. dismissAndRelease sets it back to null so the next
	 * showShareAndLikeDialog call is not blocked.
	 */
	private static FBShareLikeDialog mDialog = null;
	
	private static final String RECORD_TIME_SP_FILE="time_record";
	private static final String SHARE_TIME_SP_NODE="suc_share_time";
	static final String SPLIT_SIGN="@@";
	/**
	 * 获取后台分享时间的请求是否还在排队中，正在进行中
	 */
	static boolean mIsDoingGetShareTimeServer=false;
	/**
	 * Set by showShareAndLikeDialog and read by both requests and getSpKey, so that call must come
	 * before any time lookup or upload.
	 */
	private static String mRoleId=null,mServerId=null;
	/**
	 * Stored by showFbDialog so the static FbShareCallback can reach the caller and its activity.
	 */
	static FBShareCallback mCallback=null;
	static Activity mActivity=null;
	private static FBShareDoc mShareInfo=null;
	private static FBLikeDoc mLikeInfo=null;
	
	public static void init(Context ctx, SsjjHaiWaiParams params){
		initFnInfo(ctx, params);
	}

	/**
	 * Objects passed in params under "fb_share" and "fb_like" win. Otherwise the values are read
	 * by reflection from static fields of the config class, with "" as the default.
	 */
	private static void initFnInfo(Context ctx, SsjjHaiWaiParams params){
		//分享
		Object shareinfo = params.getObj(FB_SHARE_INFO);
		if(shareinfo instanceof FBShareDoc){
			mShareInfo = (FBShareDoc) shareinfo;
		}else{
			try{
				String link = (String) Ut.getStaticField(FN_CONFIG_CLASS_NAME, FN_FIELD_SHARE_LINK, "");
				String imageUrl = (String) Ut.getStaticField(FN_CONFIG_CLASS_NAME, FN_FIELD_SHARE_IMAGE_URL, "");
				mShareInfo = new FBShareDoc();
				mShareInfo.link = link;
				mShareInfo.imageUrl = imageUrl;
			}catch(Exception e){
				// If reflection fails, share info falls back to an empty document so it is not
				// null.
				mShareInfo = new FBShareDoc();
			}
		}
		//点赞
		Object likeinfo = params.getObj(FB_LIKE_INFO);
		if(likeinfo instanceof FBLikeDoc){
			mLikeInfo = (FBLikeDoc) likeinfo;
		}else{
			try{
				String pageid = (String) Ut.getStaticField(FN_CONFIG_CLASS_NAME, FN_FIELD_PAGE_ID, "");
				String likeLink = (String) Ut.getStaticField(FN_CONFIG_CLASS_NAME, FN_FIELD_LIKE_LINK, "");
				// The page id and like link may hold several variants joined by "@@". They are
				// passed to MultiLanguageParser with that separator.
				pageid = MultiLanguageParser.selectLocalizedText(ctx, pageid, SPLIT_SIGN);
				likeLink = MultiLanguageParser.selectLocalizedText(ctx, likeLink, SPLIT_SIGN);
				mLikeInfo = new FBLikeDoc(pageid, likeLink);
			}catch(Exception e){}
		}
	}

	/** 
	 * （后台控制）根据服务器和本地判定是否可以点赞并分享，并弹出对应的分享或点赞界面。
	 */
	public static void showShareAndLikeDialog(final Activity activity, final FBShareDoc shareDoc,
			final CallbackManager callbackManager, final String facebookPageid, final String facebookLikeLink,
			String roleid,String serverId,final FBShareCallback callback){
		// An already visible prompt ends the call before the role and server ids are overwritten.
		if(mDialog != null && mDialog.isShowing()){//已经显示，不再重复显示
			Ut.base_i(TAG,"分享窗口正在显示...");
			return;
		}
		mRoleId=roleid;
		mServerId=serverId;
		//http请求获取分享时间
		if(!mIsDoingGetShareTimeServer){
			getShareTimeServer(new RequestCallBack() {
				
				@Override
				public void onSuccess( ResponseInfo result) {
					//开始解析
					if(result != null){
						String resResult=(String) result.result;
						Ut.base_i(TAG,"获取后台数据成功:"+resResult);
						ResTimeEntry timeEntry=new ResTimeEntry().parse(resResult);
						if(timeEntry!=null){
							// The stored share time is a numeric string, "0" when the server sends
							// none.
							boolean isNewDay=isNewDay(timeEntry.serverCurrentTime,Long.valueOf(timeEntry.shareTime));
							showFbDialog(activity, shareDoc, callbackManager, facebookPageid, facebookLikeLink,
									callback, isNewDay);
						}else{
							Ut.base_e(TAG,"服务器下发信息解析错误...");
							//服务器接口报错了，自己判断吧
							doFbShareAndLikeByLocalTime(activity, shareDoc, callbackManager, facebookPageid, facebookLikeLink, callback);
						}
					}else{
						Ut.base_e(TAG,"服务器下发内容为空...");
						doFbShareAndLikeByLocalTime(activity, shareDoc, callbackManager, facebookPageid, facebookLikeLink, callback);
					}
					mIsDoingGetShareTimeServer=false;
				}
				
				@Override
				public void onFailure(HttpException error, String msg){
					Ut.base_i(TAG,"获取后台分享时间失败，使用本地时间,msg:"+msg+",error:"+error.getExceptionCode());
					//根据客户端时间判断 
					doFbShareAndLikeByLocalTime(activity, shareDoc, callbackManager, facebookPageid, facebookLikeLink, callback);
					mIsDoingGetShareTimeServer=false;
				}
			});
		}
	}
	
	/**
	 * Sets the pending flag before sending so that repeat calls skip the request. Requires a
	 * logged-in current user for the oauth token.
	 */
	private static void getShareTimeServer(RequestCallBack callback){
		//http请求
		String url=ApiConfig.baseUrl+"fb/util/fb_social_status";
		HttpUtils client=new HttpUtils();
		RequestParams paramsData=new RequestParams();
		LoginManager.requestHelper.addCommonParams(paramsData);
		paramsData.addQueryStringParameter("server_id", mServerId);
		paramsData.addQueryStringParameter("role_id",mRoleId);
		paramsData.addQueryStringParameter("oauth_token",LoginManager.getInstance().getCurrentUser().oauthToken);
		mIsDoingGetShareTimeServer=true;//标识，正在获取时间，不需要再次触发
		client.send(HttpMethod.GET, url, paramsData, callback);
	}
	
	/**
	 * 后台时间下发失败，使用本地时间和每隔24小时判断
	 */
	static void doFbShareAndLikeByLocalTime(final Activity activity, final FBShareDoc shareDoc,
			final CallbackManager callbackManager, final String facebookPageid, final String facebookLikeLink,
			final FBShareCallback callback){
		Ut.base_i(TAG,"根据本地时间判断是否启用FB分享...");
		String localShareTime=getShareTimeLocal(activity);
		// With no stored time, 0 is used. The gap from now is then far beyond 24 hours, so a role
		// that never shared counts as a new day.
		boolean isNewDay = isNewDay(System.currentTimeMillis()/1000, Long.valueOf(localShareTime==null?"0":localShareTime));
		showFbDialog(activity, shareDoc, callbackManager, facebookPageid, facebookLikeLink,
				callback, isNewDay);
	}
	
	/**
	 * 分享和点赞弹框
	 */
	static void showFbDialog(final Activity activity, final FBShareDoc shareDoc,
			final CallbackManager callbackManager, final String facebookPageid, final String facebookLikeLink,
			final FBShareCallback callback, boolean isNewDay) {
		//赋值操作
		mCallback=callback;
		mActivity=activity;
		// A fresh dialog is built on every call. The like button opens the page and then releases
		// the dialog, and shares are routed to FbShareCallback.
		mDialog = new FBShareLikeDialog(activity, shareDoc, callbackManager, isNewDay);
		mDialog.setOnLikeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showFbLikeView(activity, facebookPageid, facebookLikeLink,null);
				dismissAndRelease();
			}
		});

		mDialog.setShareCallback(new FbShareCallback());
		if(!mDialog.isShowing()){
			mDialog.show();
		}else {
			Ut.base_i("mDialog正在显示");
		}
	}
	
	public static void showLikePage(final Activity activity, final String title){
		if(mLikeInfo != null){
			showFbLikeView(activity, mLikeInfo.getFacebookPageId(), mLikeInfo.getFacebookAppLink(), title);
		}
	}

	static void showFbLikeView(final Activity activity, final String facebookPageid, final String facebookLikeLink,String title) {
		//FB客户端打开--处理方式不一样
		if(null!=activity){
			try{
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+facebookPageid));
				activity.startActivity(facebookIntent);
				Ut.base_i(TAG,"有FB客户端，使用客户端点赞...");
			}catch(Exception e){
				Ut.base_i(TAG,"没有安装FB客户端，使用webview打开...");
				WebViewLauncher.open(activity, facebookLikeLink,
						Ut.isStringEmpty(title)?LocalizedStrings.get("FB点赞"):title, null);
			}
		}
	}
	/**
	 * Reports a completed share to the backend. The reply is only logged, and code 0 means
	 * success.
	 */
	static void sendShareTimeToServer() {
		String url=ApiConfig.baseUrl+"fb/util/update_fb_social_status";
		HttpUtils client=new HttpUtils();
		RequestParams paramsData=new RequestParams();
		LoginManager.requestHelper.addCommonParams(paramsData);
		paramsData.addQueryStringParameter("server_id", mServerId);
		paramsData.addQueryStringParameter("role_id",mRoleId);
		paramsData.addQueryStringParameter("oauth_token",LoginManager.getInstance().getCurrentUser().oauthToken);
		client.send(HttpMethod.GET, url, paramsData, new RequestCallBack() {
			@Override
			public void onSuccess( ResponseInfo result) {
				if(result != null){
					try {
						String resData=(String) result.result;
						JSONObject json=new JSONObject(resData);
						int code=json.optInt("code");
						if(code==0){
							Ut.base_i(TAG,"发送FB分享时间成功...");
						}else{
							Ut.base_i(TAG,"发送FB分享时间失败...,cdoe:"+code);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Ut.base_i(TAG,"发送FB分享时间失败..."+e.getMessage().toString());
					}
				}
			}

			@Override
			public void onFailure( HttpException error, String msg) {
				Ut.base_e(TAG,"发送FB分享时间失败...,msg:"+msg);
			}
		});
	}
	
	
	/**
	 * Success takes the time in epoch seconds and uploads it. It saves the same time under the
	 * per-role key, so local fallback checks see it, then notifies the caller and dismisses the
	 * prompt.
	 */
	static class FbShareCallback implements FBShareCallback{

		@Override
		public void onShareSuccess() {
			Ut.base_i(TAG,"FB分享成功");
			String shareTime=String.valueOf(System.currentTimeMillis()/1000);
			//后台同步分享时间
			sendShareTimeToServer();
			//本地同步分享时间
			setLocalShareSucTime(mActivity, shareTime);
            //回调
            if(mCallback != null)mCallback.onShareSuccess();
            //释放弹窗
            dismissAndRelease();
		}

		@Override
		public void onShareFail() {
			Ut.base_e(TAG,"FB分享失败...");
            //回调
            if(mCallback != null)mCallback.onShareFail();
            //释放弹窗
            dismissAndRelease();
		}
		
	}
	
	static void dismissAndRelease(){
		Ut.base_i(TAG, "释放FB点赞分享弹窗...");
		// Dismisses only when showing but always clears the reference. This also runs after the
		// like button, which opens an external page.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		mDialog = null;
	}

	/***         本地时间数据存储              **/
	private static String getSpKey(String nodeName){
		// The key joins the node name, client id, server id and role id, so each role on each
		// server keeps its own share time. For example, node "suc_share_time" with server "s1" and
		// role "r1" gives "suc_share_time" + clientId + "_s1_r1".
		return nodeName+WelvarenSDK.mClientId+"_"+mServerId+"_"+mRoleId;
	}
	
	private static String getShareTimeLocal(Context ctx){
		return Ut.getStringParam(ctx, RECORD_TIME_SP_FILE, getSpKey(SHARE_TIME_SP_NODE), null);
	}
	
	static void setLocalShareSucTime(Context ctx,String time){
		if(time!=null){
			Ut.setStringParam(ctx, RECORD_TIME_SP_FILE, getSpKey(SHARE_TIME_SP_NODE), time);
		}
	}
	
	/**
	 * Both arguments are epoch seconds, and the result is true only when the gap exceeds 24 hours.
	 * Example: 200000 and 100000 differ by 100000 s, which is about 27.8 h, so the result is true.
	 * A gap of exactly 86400 s is 24.0 h and gives false.
	 */
	static boolean isNewDay(long serverTimeSec,long localTimeSec){
		double intervalTime=((serverTimeSec*1000)-(localTimeSec*1000))*1.0/1000/60/60;
		return !(intervalTime<=24);
	}

	/**
	 * 服务器返回共享时间实体
	 */
	public static class ResTimeEntry{
		public long serverCurrentTime;
		public String shareTime;
		
		/**
		 * Fills this entry and returns it only when "code" is 0. A null string, any other code or
		 * any parse exception gives null, which makes the caller use local time. A missing "share"
		 * becomes "0" and a missing "time" becomes 0.
		 */
		public ResTimeEntry parse(String jsonStr) {
			try {
				if(jsonStr==null)return null;
				JSONObject json=new JSONObject(jsonStr);
				int code=Ut.getJsonInt(json, "code", -1);
				if(code==0){
					JSONObject result=Ut.getJsonObject(json, "result");
					shareTime=Ut.getJsonString(result, "share", "0");
					serverCurrentTime=Ut.getJsonInt(result, "time", 0);
					return this;
				}
			} catch (Exception e) {
				Ut.base_exception(e);
			}
			return null;
		}
	}
	
}
