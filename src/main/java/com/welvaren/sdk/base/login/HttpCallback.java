/*
 * Gives a request callback that ignores successful answers and logs each failure with its code and
 * message.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.utils.Ut;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * 请求回调的默认实现：成功不处理，失败记录日志
 */
public class HttpCallback extends RequestCallBack<String> {

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A null error is logged with code 0.
        Ut.base_e("HttpCallback", "request failed, code:" + (error == null ? 0 : error.getExceptionCode()) + ", msg:" + msg);
    }
}
