/*
 * Routes a tap on a push notification. If the app has no foreground process, it restarts the app's
 * launch activity and passes the message id, trigger operation and url as extras, which
 * `PushClient.init` reads on startup to report the click. Otherwise it logs the click here and,
 * for the "open_url" operation, opens the url at once. A single shared handler is used through
 * `getInstance()`.
 */
package com.welvaren.sdk.base.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class PushActionHandler {

	private static PushActionHandler instance;
	
	public static int state = 1;
	
	/**
	 * Creates the shared handler on the first call; the second null check inside the lock stops
	 * two threads that both saw null from each building one.
	 */
	public static PushActionHandler getInstance() {
		if(instance == null) {
			synchronized(PushActionHandler.class) {
				if(instance == null) {
					instance = new PushActionHandler();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 打开其他url
	 * @param context
	 */
	public void openUrl(Context context, String url, String messageId) {
		// Failures such as a url that no installed app can handle are logged to logcat and to
		// `OverseaLogger` under the message id, so a bad url never reaches the caller as an
		// exception.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// `FLAG_ACTIVITY_NEW_TASK` is needed because the context here may be a receiver or the
			// application, and Android refuses to start an activity from a non-activity context
			// without it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.i("InfoManager", "open url error:" + e.toString());
			OverseaLogger.getInstance().log(messageId, "open url", "error:" + e.toString());
		}
	}

	/**
	 * 点击推送通知
	 */
	public void onNotificationClick(Context context, String packageName, String messageId, String triggerOperation, String url) {
		// A background app is relaunched instead of acted on, so the click report and url opening
		// happen in `PushClient.init` once the launch activity starts.
		if(isAppInBackground(context)){
			try {
				// If the package has no launch intent this returns null, and the
				// `NullPointerException` on the next line is caught and printed.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("message_id", messageId); 
				intent.putExtra("trigger_operation", triggerOperation);
				intent.putExtra("url", url);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			/*
			 * 点击通知启动游戏统计，如果后台存活则只在launch的时候上报
			 */
			NotifyLogger.getInstance().log(context, "notify_click", messageId);
			
			// Only "open_url" has an action; any other trigger operation is just logged as a
			// click.
			if("open_url".equals(triggerOperation)){
				PushActionHandler.getInstance().openUrl(context, url, messageId);
			}
		}

	}

    /**
     * 可能某些手机不支持
     * ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
     * @param context
     * @return
     */
    private boolean isAppInBackground(Context context) {
        // Starts as true, so the app counts as background unless a foreground process or the top
        // task is found to belong to this package.
        boolean inBackground  = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20, each foreground process's package list is scanned for this package; older
        // versions instead read the top activity of the most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo pid : pids) {
                if (pid.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkg : pid.pkgList)
                        if (pkg.equals(context.getPackageName())) {
                            inBackground = false;
                        }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
            // Assumes at least one running task is returned.
            ComponentName cn = info.get(0).topActivity;
            if (cn.getPackageName().equals(context.getPackageName())) {
                inBackground = false;
            }
        }

        return inBackground;
    }
	
}
