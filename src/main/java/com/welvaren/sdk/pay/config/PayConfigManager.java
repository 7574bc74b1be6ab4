/*
 * Fetches the pay configuration with a GET request and retries on failure. fetchPayConfig replaces
 * the shared LoadingCallback and counts the attempt in the static requestCount. requestPayConfig
 * then sends the query through a PayConfigResponseHandler that carries a PayConfigRequestCallback.
 * That callback clears the counter on success, or calls fetchPayConfig again while fewer than
 * three attempts have been made.
 */
package com.welvaren.sdk.pay.config;

import android.content.Context;

import com.welvaren.sdk.ResultCallback;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.CookieUtils;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

/**
 * 支付配置管理器
 */
public class PayConfigManager {
    private static PayConfigManager instance;

    public static PayConfigManager getInstance() {
        if (instance == null) {
            synchronized(PayConfigManager.class) {
                if (instance == null) {
                    instance = new PayConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaced on every fetchPayConfig, retries included. The response handler runs it after each
     * reply, whether the request succeeded or failed.
     */
    ResultCallback callback;
    /**
     * 获取指定支付国家配置
     * @param context
     */
    public void fetchPayConfig(Context context) {
        initCallback(context);
        // Incremented before the request so the retry callback sees this attempt's number. The
        // first call makes it 1, retries happen at 1 and 2, so at most three requests go out
        // before it is reset.
        requestCount++;
        onFetchStart();
        Ut.base_i("getPayConfig请求次数为：" + requestCount);
        try{
            requestPayConfig(context,new PayConfigRequestCallback(this,context));
        }catch (Exception e){
            // If building the retry callback throws, the request is still sent, but with no
            // callback, so neither the counter reset nor a retry follows from it.
            requestPayConfig(context,null);
        }
    }
    static volatile int requestCount;//请求次数

    /**
     * 通过网络请求支付配置
     * @param context
     * @param callback
     */
    private void requestPayConfig(final Context context, ResultCallback callback){
        String url = ServerConfig.getBaseUrl() + "pay/util/new_config";
        RequestParams params = new RequestParams();
        // Created lazily because addParams below needs it.
        if(LoginManager.deviceInfoProvider == null){
            // Created lazily because addParams below needs it.
            LoginManager.deviceInfoProvider = DeviceInfoProvider.getInstance(context);
        }
        LoginManager.deviceInfoProvider.addParams(params);
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
        params.addQueryStringParameter("version_code", DeviceInfoProvider.getInstance(context).versionCode);//游戏版本号
        params.addHeader("Cookie", CookieUtils.getCookie(context));
        new HttpUtils(10000).send(HttpMethod.GET, url, params, new PayConfigResponseHandler(this, context, callback));
    }

    /**
     * 支付配置请求开始时调用，默认不做处理
     */
    public void onFetchStart() {
    }

    /**
     * 初始化回调函数
     */
    private void initCallback(Context context) {
        callback = new LoadingCallback(this,context);
    }
}
