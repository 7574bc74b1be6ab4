/*
 * Records notification events through EventLog, filed under "push", via a lazily created
 * singleton. logLaunch records a launch with an empty message id.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;

/**
 * Notification clicks and launches, kept in the local event trail (EventLog, event "push").
 */
public class NotifyLogger {

    private static NotifyLogger instance;

    public static NotifyLogger getInstance() {
        // Checking once outside the lock and again inside it lets later calls skip locking, while
        // two first callers still get a single instance.
        if (instance == null) {
            synchronized (NotifyLogger.class) {
                if (instance == null) {
                    instance = new NotifyLogger();
                }
            }
        }
        return instance;
    }

    public void log(Context context, String event, String msgId) {
        // The event category is fixed, so callers pass only the event name and message id.
        EventLog.logEvent(context, "push", event, msgId);
    }

    public static void logLaunch(Context context) {
        getInstance().log(context, "launch", "");
    }
}
