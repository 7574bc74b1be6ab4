/*
 * Handles the answer to a device-token upload. It resets the manager's storeRetryCount on success
 * and resends the same token on failure, reusing this callback so the count carries across
 * attempts.
 */
package com.welvaren.sdk.base.push;

import com.welvaren.sdk.base.util.Logger;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Answer of cloud/store/device_token. A failed upload is sent again with the same token, up to
 * GetDidCallback.MAX_RETRY attempts in a row.
 */
class DeviceTokenCallback extends RequestCallBack {

    final PushInfoManager manager;
    final String deviceToken;

    DeviceTokenCallback(PushInfoManager manager, String deviceToken) {
        this.manager = manager;
        this.deviceToken = deviceToken;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Logger.log("InfoManager", "device token result:" + responseInfo.result);
        // Resetting here gives the next upload its full set of retries.
        manager.storeRetryCount = 0;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log("InfoManager", "device token failed:" + msg);
        // With MAX_RETRY 3, the count goes from 0 to 1, 1 to 2 and 2 to 3, each time sending
        // again. A fourth failure finds 3 and stops, so at most three resends follow the first
        // request.
        if (manager.storeRetryCount < GetDidCallback.MAX_RETRY) {
            manager.storeRetryCount++;
            // The manager's current appId, appUid and uid are read at resend time, but the token
            // is the one this callback was built with.
            manager.postDeviceToken(manager.appId, manager.appUid, manager.uid, deviceToken, this);
        }
    }
}
