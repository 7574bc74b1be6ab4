/*
 * Runs no work in the background: execute jumps straight to onPostExecute on the main thread,
 * which tells PayManager that the configuration has loaded.
 */
package com.welvaren.sdk.base.login.ui.task;

import android.os.AsyncTask;

import com.welvaren.sdk.pay.core.PayManager;

/**
 * 支付配置请求结束后, 把结果同步给等待配置的页面 (在主线程通知 {@link PayManager} 的监听).
 */
public class SyncTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        // The parameters are ignored, and the empty background step is what makes the notification
        // arrive after the task finishes.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        PayManager.getInstance().notifyConfigLoaded();
    }
}
