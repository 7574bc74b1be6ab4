/*
 * Drives retries for the pay-config request. Success clears the static attempt counter. Failure
 * calls fetchPayConfig again while the counter is below 3, and that call raises it again.
 */
package com.welvaren.sdk.pay.config;

import android.content.Context;

import com.welvaren.sdk.ResultCallback;
import com.welvaren.utils.Ut;

class PayConfigRequestCallback implements ResultCallback {

    final PayConfigManager manager;
    final Context context;

    PayConfigRequestCallback(PayConfigManager manager, Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        Ut.base_i("GetPayConfig请求成功");
        PayConfigManager.requestCount = 0;
    }

    @Override
    public void onFailure(String errorCode) {
        if (PayConfigManager.requestCount < 3) {
            Ut.base_e("GetPayConfig请求失败:" + errorCode);
            manager.fetchPayConfig(context);
        } else {
            // After the third failure the counter is cleared, so a later fetch counts from zero
            // again, and no further request is made.
            PayConfigManager.requestCount = 0;
        }
    }
}
