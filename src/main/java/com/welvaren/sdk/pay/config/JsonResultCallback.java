/*
 * Bridges a parsed JSON reply into the pay-config flow. On success it hands the object to
 * PayConfigParser and then notifies the handler's callback. On failure or exception it reports
 * code "1" to that same callback, which is null when the request went out without one.
 */
package com.welvaren.sdk.pay.config;

import com.welvaren.utils.common.callback.JsonResultListener;

import org.json.JSONObject;

class JsonResultCallback implements JsonResultListener {

    final PayConfigResponseHandler handler;

    JsonResultCallback(PayConfigResponseHandler handler){
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object result) {
        onSuccess((JSONObject) result);
    }

    public void onSuccess(JSONObject result) {
        PayConfigParser.parseConfig(handler.context, result);
        if (handler.callback != null) {
            handler.callback.onSuccess();
        }
    }

    @Override
    public void onFailure(String reason) {
        if (handler.callback != null) {
            handler.callback.onFailure("1");
        }
    }

    @Override
    public void onException(Exception e) {
        if (handler.callback != null) {
            handler.callback.onFailure("1");
        }
    }
}
