/*
 * Runs after every pay-config reply, success or failure, because PayConfigResponseHandler calls
 * onSuccess here in both cases. It initialises TaskContext with the stored context and starts a
 * SyncTask.
 */
package com.welvaren.sdk.pay.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.welvaren.sdk.ResultCallback;
import com.welvaren.sdk.base.login.ui.task.SyncTask;
import com.welvaren.sdk.base.login.ui.task.TaskContext;

class LoadingCallback implements ResultCallback {
    final PayConfigManager manager;
    final Context context;
    LoadingCallback(PayConfigManager manager, Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onSuccess() {
        TaskContext.init(context);
        SyncTask task = new SyncTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // executeOnExecutor exists only from API 11. Naming the thread pool lets this task run
            // beside other AsyncTasks instead of queueing behind them on the default executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            task.execute(new String[0]);
        }
    }
    @Override
    public void onFailure(String reason) {
    }
}
