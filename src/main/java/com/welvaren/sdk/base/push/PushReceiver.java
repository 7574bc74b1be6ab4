/*
 * Extends the receiver wrapper to handle push-notification click broadcasts. After the base
 * handling runs, a click with extras is passed to PushActionHandler along with its trigger
 * operation, and the url only for "open_url". A click without extras is logged as a click with a
 * "null" id.
 */
package com.welvaren.sdk.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.base.receiver.ReceiverWrapper;

public class PushReceiver extends ReceiverWrapper{
    public PushReceiver(BroadcastReceiver receiverProxy) {
        super(receiverProxy);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The base handling runs for every broadcast before this class checks the action.
        super.onReceive(context, intent);
        String action = intent.getAction();
        //华为
        if (action.equals("welvaren_hw_push_notification_clicked")) {
            if (intent != null && intent.getExtras() != null){
                String triggerOperation = intent.getStringExtra("trigger_operation");
                String msgId = intent.getStringExtra("msgId");
                String packageName = intent.getStringExtra("package_name");

                // Only "open_url" sends the url extra; any other operation sends null for it.
                if (triggerOperation.equals("open_url")){
                    String url = intent.getStringExtra("url");
                    PushActionHandler.getInstance().onNotificationClick(context, packageName, msgId,triggerOperation, url);

                } else {
                    PushActionHandler.getInstance().onNotificationClick(context, packageName, msgId,triggerOperation, null);
                }
            }else {
                // 收集到点击日志
                OverseaLogger.getInstance().log("null", "click", "");
            }
		}
    }
}
