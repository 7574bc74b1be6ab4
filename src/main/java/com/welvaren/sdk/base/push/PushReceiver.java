package com.welvaren.sdk.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.base.receiver.ReceiverWrapper;

/**
 * Handles push notification clicks after the wrapped receiver has seen the broadcast.
 */
public class PushReceiver extends ReceiverWrapper{
    public PushReceiver(BroadcastReceiver receiverProxy) {
        super(receiverProxy);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The wrapped receiver runs first, for every action.
        super.onReceive(context, intent);
        String action = intent.getAction();
        //华为
        if (action.equals("welvaren_hw_push_notification_clicked")) {
            if (intent != null && intent.getExtras() != null){
                String _ta_trigger_operation = intent.getStringExtra("trigger_operation");
                String _ta_msgId = intent.getStringExtra("msgId");
                String _ta_package_name = intent.getStringExtra("package_name");

                // Only the "open_url" operation forwards a url; any other operation passes null.
                if (_ta_trigger_operation.equals("open_url")){
                    String _ta_url = intent.getStringExtra("url");
                    PushActionHandler.getInstance().onNotificationClick(context, _ta_package_name, _ta_msgId,_ta_trigger_operation, _ta_url);

                } else {
                    // Extras are present but the operation is not a url open.
                    PushActionHandler.getInstance().onNotificationClick(context, _ta_package_name, _ta_msgId,_ta_trigger_operation, null);
                }
            }else {
                // 收集到点击日志
                OverseaLogger.getInstance().logClick("null", "click", "");
            }
		}
    }
}
