/*
 * Handles the answer to the getDid request. The request is asked again until a non-empty appuid
 * arrives. Then that value goes into the manager and the local database, and the user-info upload
 * starts. This chains getDid to the store request.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.util.Logger;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * Answer of cloud.php?act=getDid: the JSON "appuid" is stored and the user info uploaded. A failed
 * request, or an answer without appuid, asks again through saveUserInfo, up to MAX_RETRY attempts.
 */
class GetDidCallback extends RequestCallBack {

    static final int MAX_RETRY = 3;

    final PushInfoManager manager;
    final Context context;
    final String appId;
    final String uid;

    GetDidCallback(PushInfoManager manager, Context context, String appId, String uid) {
        this.manager = manager;
        this.context = context;
        this.appId = appId;
        this.uid = uid;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Logger.log("InfoManager", "getDid result:" + responseInfo.result);
        String appUid = null;
        try {
            // A missing "appuid" key gives an empty string. A result that is not a JSON string
            // throws and leaves appUid null. Both cases go to the emptiness check below.
            appUid = new JSONObject((String) responseInfo.result).optString("appuid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PushDeviceInfo.isEmpty(appUid)) {
            retry();
            return;
        }
        // The count is cleared only once a usable appuid arrives.
        manager.getDidRetryCount = 0;
        manager.appUid = appUid;
        // The appuid is saved locally before the upload, so the database holds it even if the
        // store request then fails.
        manager.storeInfoToDb(context, appUid);
        manager.updateUserInfo(context, appId, uid);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log("InfoManager", "getDid failed:" + msg);
        retry();
    }

    /**
     * Shared by both failure paths. It only reads getDidRetryCount and re-enters through
     * saveUserInfo, which issues the getDid request again.
     */
    private void retry() {
        if (manager.getDidRetryCount < MAX_RETRY) {
            manager.saveUserInfo(context, appId, uid);
        }
    }
}
