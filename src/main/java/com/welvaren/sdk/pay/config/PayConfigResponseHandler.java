/*
 * Receives the HTTP reply for the pay-config request. It hands the body to Ut.handleJsonResult
 * with a JsonResultCallback that reads this handler's context and callback. On either outcome it
 * runs the manager's current callback.
 */
package com.welvaren.sdk.pay.config;

import android.content.Context;

import com.welvaren.sdk.ResultCallback;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class PayConfigResponseHandler extends RequestCallBack {

    final PayConfigManager manager;
    final Context context;
    final ResultCallback callback;

    PayConfigResponseHandler(PayConfigManager manager, Context context, ResultCallback callback){
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String result = (String)responseInfo.result;
        Ut.base_i("支付显示配置信息为：" + result);
        Ut.handleJsonResult(result, new JsonResultCallback(this));
        // Runs after the JSON handling call returns, whatever that handling decided.
        if (manager.callback != null) {
            manager.callback.onSuccess();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (manager.callback != null) {
            // On a failed request the manager's callback also gets onSuccess, so the SyncTask
            // starts either way.
            manager.callback.onSuccess();
        }
        if (callback != null) {
            // A null exception reports "1", the same code JsonResultCallback uses for its
            // failures.
            callback.onFailure(error != null ? String.valueOf(error.getExceptionCode()) : "1");
        }
    }
}
