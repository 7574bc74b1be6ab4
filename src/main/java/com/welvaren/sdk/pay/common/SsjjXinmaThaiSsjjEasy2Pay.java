/*
 * Runs a mobile payment for a trade in two steps. easy2Pay checks the merchant values stored by
 * init, shows a blocking progress dialog and builds the Easy2Pay client with a listener, then
 * getPtxid asks the game server for an order id. When the server answers with code "0", that id
 * goes to Easy2Pay.purchase, and the library reports back through SsjjEasy2PayListener, which
 * posts logging, the caller's success callback or error alerts to the shared handler. State lives
 * in the single shared instance, so init must run before easy2Pay, and each easy2Pay call replaces
 * the context, trade and client left by the previous one.
 */
package com.welvaren.sdk.pay.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.easy2pay.Easy2Pay;
import com.android.easy2pay.Easy2PayListener;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.Utility;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

public class SsjjXinmaThaiSsjjEasy2Pay {
	Context mContext;
	ProgressDialog progressDialog;
	/**
	 * Handler() binds to the looper of the thread that constructs the instance, so every posted
	 * dialog and callback runs there; the first getInstance call must happen on a thread with a
	 * looper.
	 */
	Handler handler = new Handler();
	private static SsjjXinmaThaiSsjjEasy2Pay mEasy2Pay;
	Easy2Pay e2p;
	/**
	 * Order id taken from the server's content field on a code "0" response; it is passed to
	 * purchase.
	 */
	String ptxid;
	WelvarenTradeInfo welvarenInfo;
	private String mClientId;
	private String mClientKey;
    /**
     * Empty defaults make easy2Pay refuse to start until init supplies non-empty merchant values.
     */
    private String mMerchantId = "";
    private String mSecret = "";
    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static SsjjXinmaThaiSsjjEasy2Pay getInstance(){
    	if(mEasy2Pay == null){
    		mEasy2Pay = new SsjjXinmaThaiSsjjEasy2Pay();
    	}
    	return mEasy2Pay;
    }
    public SsjjXinmaThaiSsjjEasy2Pay(){
    	
    }
    /**
     * clientId is sent to the order endpoint by getPtxid; merchantId and secret configure the
     * Easy2Pay client built in easy2Pay.
     */
    public void init(String clientId,String clientKey,String merchantId,String secret){
    	this.mClientId = clientId;
    	this.mClientKey = clientKey;
    	this.mMerchantId = merchantId;
    	this.mSecret = secret;
    }
    public void easy2Pay(Context context,WelvarenTradeInfo tradeinfo,SsjjPurchaseCallBackListener listener){
    	// Context and trade are kept in fields because getPtxid and its response callbacks read
    	// them later.
    	mContext = context;
    	welvarenInfo = tradeinfo;
    	 // With either value still empty, only an alert is shown: no dialog or client is created,
    	 // so nothing is left to dismiss.
    	 if("".equals(mMerchantId) || "".equals(mSecret)){
    		 Utility.showAlert(mContext, "警告提示", "没有获取到所需的充值信息，请联系技术支持");
    		 return;
    	 }
    	 // Indeterminate, non-cancelable dialog; only getPtxid's response handlers dismiss it, so
    	 // the user waits until the server answers.
    	 this.progressDialog =ProgressDialog.show(mContext, LocalizedStrings.get("请稍后"), LocalizedStrings.get("发送订单中..."), true, false);
         e2p = new Easy2Pay(context, mMerchantId, mSecret, 60, true, Easy2Pay.Language.TH);
         SsjjEasy2PayListener  easy2PayListener = new SsjjEasy2PayListener(context,listener);
 		// The listener is attached before the order request, so the purchase started from the
 		// response already has a receiver for its results.
 		e2p.setEasy2PayListener(easy2PayListener);
 		// Must run after the assignments above, since it reads welvarenInfo, mContext and e2p.
 		getPtxid();
    }
    public void getPtxid(){
		// Builds a GET request carrying the common parameters, the current user's token, the
		// client id and the trade's server id, amount and callback info.
		String url = ServerConfig.getBaseUrl()+"pay/easy2pay/get_order_info";
		com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
   		LoginManager.requestHelper.addCommonParams(params);
		params.addQueryStringParameter("oauth_token",LoginManager.getInstance().getCurrentUser().oauthToken);
		params.addQueryStringParameter("client_id", mClientId);
		params.addQueryStringParameter("server_id", welvarenInfo.serverId);
		params.addQueryStringParameter("get_money", welvarenInfo.money);
		params.addQueryStringParameter("callback_info", welvarenInfo.callbackInfo);
		//特殊处理
		if("6".equals(DeviceInfoProvider.getInstance(mContext).region)){
			params.addQueryStringParameter("currency_code","THB");
			params.addHeader("Cookie", com.welvaren.sdk.base.util.CookieUtils.getCookie(mContext));
		}
    	(new com.welvaren.xutils.HttpUtils()).send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params, new com.welvaren.xutils.http.callback.RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonStr = responseInfo.result;
				try {
					// Dismissed before parsing so the dialog goes away even when the body is not
					// valid JSON and the catch block runs.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					
					JSONObject jsonObj = new JSONObject(jsonStr);
					// A response missing either key ends silently: dialog already gone, no alert
					// and no purchase.
					if(!jsonObj.has("content") || !jsonObj.has("code")){
						return;
					}
					String code = jsonObj.getString("code");
					// Only code "0" starts a purchase; for example {"code":"0","content":"abc"}
					// calls purchase("abc", uid, money), while any other code shows a retry alert.
					if ("0".equals(code)) {
						ptxid = jsonObj.getString("content");
						if(ptxid!=null){
							 e2p.purchase(ptxid, LoginManager.getInstance().getCurrentUser().uid, welvarenInfo.money);
						}
					}else{
						// The alert is built on the handler's thread rather than inside the
						// callback.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
							     AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							     builder.setCancelable(false);
							     builder.setMessage(LocalizedStrings.get("获取数据失败，请重新获取！"))
							            .setPositiveButton(LocalizedStrings.get("我知道了"),null)
							            .show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure is reported through Ut.base_exception and the dialog is
					// dismissed, but the user sees no message.
					Ut.base_exception(e);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			}

			@Override
			public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
				// A network failure shows the library's message as a toast and no purchase begins.
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
    }
    /**
     * Inner class, so it posts through the outer handler; it keeps the context for its alerts and
     * the caller's purchase listener.
     */
    public class SsjjEasy2PayListener implements Easy2PayListener {
		Context payContext;
		SsjjPurchaseCallBackListener payListener;
		public SsjjEasy2PayListener(Context context,SsjjPurchaseCallBackListener listener){
			this.payContext = context;
			this.payListener = listener;
		}
		@Override
		public void onEvent(final String ptxid, final String userid, final String txid, int eventid, final String eventmsg) {
			// Events 201 to 203 are only logged on the handler thread; every other event id is
			// ignored.
			switch (eventid) {
			case 201:
			case 202:
			case 203:
				handler.post(new Runnable() {
					@Override
					public void run() {
						Log.w("Easy2Pay", "onEvent(ptxId=" + ptxid + ", userId=" + userid + ", txId=" + txid + ") -- \n\n" + eventmsg);
					}
				});
				default:
					break;
			}	
		}
		
		@Override
		public void onPurchaseResult(final String ptxid, final String userid, final String txid,
				final String purchaseid, final int result, final String val)
		{	
			// The result code and val only reach the log; payListener.onPurchaseSuccess is called
			// for each result callback received.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.w("Easy2Pay", "onPurchaseResult(ptxId=" + ptxid + ", userId=" + userid + ", txId=" + txid + ", priceId=" + purchaseid + ");" +
								"\n\nPurchareCode(" + result + ") -- " + val);
					payListener.onPurchaseSuccess();
				}
			});
		}

		@Override
		public void onError(final String ptxid, final String userid, final String txid, 
				int result, final String error)
		{
			// Codes 301 to 306 each show a non-cancelable alert on payContext and log the details;
			// 301 and 304 share the same localized message.
			switch (result) {
			case 301: {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					     AlertDialog.Builder builder = new AlertDialog.Builder(payContext);
					     builder.setCancelable(false);
					     builder.setMessage(LocalizedStrings.get("商品ID无效或者您的网络不支持！"))
					            .setPositiveButton(LocalizedStrings.get("确定"),null)
					            .show();
						Log.w("Easy2Pay", "onError(ptxId=" + ptxid + ", userId=" + userid + ", txId=" + txid + ");" +
									"\n\nError(" +  301 + ") -- " + error);	
					}
				});
			} break;
			
			case 302: {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					     AlertDialog.Builder builder = new AlertDialog.Builder(payContext);
					     builder.setCancelable(false);
					     // The messages for 302, 305 and 306 are fixed English text and skip
					     // LocalizedStrings.
					     builder.setMessage("SDK internal error (error code: 302)!").setPositiveButton("OK", null).show();
						Log.w("Easy2Pay", "onError(ptxId=" + ptxid + ", userId=" + userid + ", txId=" + txid + ");" +
									"\n\nError(" + 302 + ") -- " + error);	
					}
				});
			} break;
			
			case 303: {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					     AlertDialog.Builder builder = new AlertDialog.Builder(payContext);
					     builder.setCancelable(false);
					     builder.setMessage(LocalizedStrings.get("对不起！我们无法判断您的手机网络归属地，可能是因为手机没有插入SIM卡。")).setPositiveButton(LocalizedStrings.get("确定"),null).show();
						Log.w("Easy2Pay", "onError(ptxId=" + ptxid + ", userId=" + userid + ", txId=" + txid + ");" +
									"\n\nError(" + 303 + ") -- " + error);	
					}
				});
				
			} break;
			
			case 304: {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					     AlertDialog.Builder builder = new AlertDialog.Builder(payContext);
					     builder.setCancelable(false);
					     builder.setMessage(LocalizedStrings.get("商品ID无效或者您的网络不支持！")).setPositiveButton(LocalizedStrings.get("确定"), null).show();
						Log.w("Easy2Pay", "onError(ptxId=" + ptxid + ", userId=" + userid + ", txId=" + txid + ");" +
									"\n\nError(" + 304 + ") -- " + error);	
						
					}
				});
			} break;
			
			case 305: {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					     AlertDialog.Builder builder = new AlertDialog.Builder(payContext);
					     builder.setCancelable(false);
					     builder.setMessage("SNS sending fail!").setPositiveButton("OK", null).show();	
						Log.w("Easy2Pay", "onError(ptxId=" + ptxid + ", userId=" + userid + ", txId=" + txid + ");" +
									"\n\nError(" + 305 + ") -- " + error);	
					}
				});
			} break;
			
			case 306: {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					     AlertDialog.Builder builder = new AlertDialog.Builder(payContext);
					     builder.setCancelable(false);
					     builder.setMessage("Charging fail! Please try again later.").setPositiveButton("OK", null).show();
						Log.w("Easy2Pay", "onError(ptxId=" + ptxid + ", userId=" + userid + ", txId=" + txid + ");" +
									"\n\nError(" + 306 + ") -- " + error);	 
					}
				});
			    
			} break;
				
			// Error codes outside 301 to 306 produce neither an alert nor a log entry.
			default:
				break;
			}
		}
	}
}
