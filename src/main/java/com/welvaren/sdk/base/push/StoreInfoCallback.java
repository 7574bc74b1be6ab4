/*
 * Handles the answer to the user-info store upload. Success clears the manager's updateRetryCount.
 * On failure it calls updateUserInfo again while that count is under the shared MAX_RETRY limit.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.util.Logger;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Answer of cloud.php?act=store. A failed upload is sent again through updateUserInfo, up to
 * GetDidCallback.MAX_RETRY attempts in a row.
 */
class StoreInfoCallback extends RequestCallBack {

    final PushInfoManager manager;
    final Context context;
    final String appId;
    final String uid;

    StoreInfoCallback(PushInfoManager manager, Context context, String appId, String uid) {
        this.manager = manager;
        this.context = context;
        this.appId = appId;
        this.uid = uid;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Logger.log("InfoManager", "store info result:" + responseInfo.result);
        // Clearing the count lets a later upload start again with the full retry limit.
        manager.updateRetryCount = 0;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log("InfoManager", "store info failed:" + msg);
        // This callback only reads updateRetryCount; it never increments it itself.
        if (manager.updateRetryCount < GetDidCallback.MAX_RETRY) {
            // The context, appId and uid captured when the callback was built are sent again
            // unchanged.
            manager.updateUserInfo(context, appId, uid);
        }
    }
}
