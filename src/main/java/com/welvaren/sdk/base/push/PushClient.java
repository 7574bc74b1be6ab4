/*
 * Starts push support when the launch activity starts. It does nothing unless the
 * "com.welvaren.push.ApiKey" meta-data is set. It then builds a session key, sets up `PushConfig`
 * for the player's region, and registers the click receiver once. It reads the launching intent to
 * report either a notification click or a plain launch, saves user info, and then syncs the
 * Firebase token with the value stored in `UserInfoStore`. The `initialized` flag gates
 * `reportMessage`, `reportToken` and `getToken`, so those do nothing until `init` reaches its
 * token step.
 */
package com.welvaren.sdk.base.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.welvaren.net.Utility;
import com.welvaren.sdk.base.push.region.Region;
import com.welvaren.sdk.base.util.StoragePathUtils;
import com.welvaren.utils.Ut;

import java.io.File;

public class PushClient {
    public static String TAG = "WelvarenPush";
    private static PushClient instance;
    /**
     * Built as account id + "_11_" + package name; for example, account "42" in package
     * "com.x.game" gives "42_11_com.x.game".
     */
    private String sessionKey;
    /**
     * Set true only just before the token sync, and reset to false if that sync throws.
     */
    private boolean initialized = false;
    private String messageId;
    private String triggerOperation;
    /**
     * Registered at most once per client, on the application context, so later `init` calls do not
     * register it twice.
     */
    private PushReceiver receiver;

    public static PushClient getInstance() {
        if (instance == null) {
            synchronized (PushClient.class) {
                if (instance == null) {
                    instance = new PushClient();
                }

            }
        }
        return instance;
    }

    public void init(Context context, String country, String accountId) {
        String apiKey = Utility.getMetaData(context, "com.welvaren.push.ApiKey");

        // With an empty key, nothing below runs and `initialized` stays false.
        if(!Ut.isStringEmpty(apiKey)) {
            String region = Region.getRegion(country);

            sessionKey = accountId + "_11_" + context.getPackageName();
            PushConfig.getInstance().init(context, region);
            if (receiver == null) {
                receiver = new PushReceiver(null);
                // `RECEIVER_NOT_EXPORTED` means broadcasts from other apps are not delivered to
                // this receiver.
                ContextCompat.registerReceiver(context.getApplicationContext(), receiver,
                        new IntentFilter("welvaren_hw_push_notification_clicked"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }

            // The context must be an Activity; any other context throws `ClassCastException` here.
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();

            // If the storage path cannot be resolved, file logging is simply left unset.
            try {
                File logFile = new File(StoragePathUtils.getStoragePath(context) + File.separator + "oversea_log.txt");
                OverseaLogger.getInstance().setLogFile(logFile.getAbsolutePath());
            } catch (Exception e1) {
            }

            // These extras are the ones `PushActionHandler.onNotificationClick` adds when it
            // relaunches a background app. An intent with no extras reports neither a click nor a
            // launch.
            if (intent != null && intent.getExtras() != null) {
                if (intent.getExtras().containsKey("message_id")) {
                    //收到通知打开app的时候上报
                    messageId = intent.getExtras().getString("message_id");
                    triggerOperation = intent.getExtras().getString("trigger_operation");
                    NotifyLogger.getInstance().log(context, "notify_click", messageId);

                    if("open_url".equals(triggerOperation)) {
                        OverseaLogger.getInstance().log(messageId, triggerOperation, "start openUrlClick");
                        String url = intent.getExtras().getString("url");
                        PushActionHandler.getInstance().openUrl(context, url, messageId);
                    }
                } else {
                    //普通launch上报
                    NotifyLogger.logLaunch(context);
                }
            }

            PushInfoManager.getInstance().saveUserInfo(context, sessionKey, null);

            try {
                // Must be set before `getToken()`, which returns null while `initialized` is
                // false.
                initialized = true;
                String token = getInstance().getToken();
                String lastToken = null;
                Cursor cursor = null;
                UserInfoStore userInfoStore = new UserInfoStore(context);
                try {
                    userInfoStore.open();
                    cursor = userInfoStore.queryAll();
                    // Only the first stored row is read for the previous token.
                    if (cursor.moveToNext()) {
                        lastToken = cursor.getString(cursor.getColumnIndex("TOKEN"));
                    }
                    // The store is written only when Firebase returns a token that differs from
                    // the saved one.
                    if (token != null && !token.equals(lastToken)) {
                        lastToken = token;
                        userInfoStore.updateField("TOKEN", lastToken);
                    }
                } catch (Exception e) {
                    // If the store cannot be read or written, the current token is still reported.
                    lastToken = token;
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e2) {
                        }
                    }
                    userInfoStore.close();
                }
                // When Firebase has no token yet but one was saved before, the saved token is
                // reported again.
                if (lastToken != null) {
                    reportToken(context, lastToken);
                }
            } catch (Exception e3) {
                initialized = false;
            }
        }
    }

    public void reportMessage(Context context, String message) {
        if (initialized) {
            PushInfoManager.getInstance().saveUserInfo(context, sessionKey,
                    message);
        }
    }

    public void reportToken(Context context, String token) {
        if (initialized)
            PushInfoManager.getInstance().storeDeviceToken(context, token);
    }

    public String getToken() {
        return initialized ? FirebaseInstanceId.getInstance().getToken() : null;
    }
}
