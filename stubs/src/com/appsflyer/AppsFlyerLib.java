// Stand-in for AppsFlyer's AppsFlyerLib that lets the SDK's code run (no attribution service behind it). It
// reports one SDK version (SDK_VERSION, a 6.x; a test may pick another to reach the other strategies). Once
// init has a key, start (or its older name startTracking) delivers the conversion data a test set with
// setConversionData to the listener on the main thread (onConversionDataFail when none is set), and
// logEvent (or its older name trackEvent) records the event name, which a test may read.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    public static final String SDK_VERSION = "6.0.0";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static String sdkVersion = SDK_VERSION;
    private static Map<String, Object> conversionData;

    private final List<String> loggedEvents = new ArrayList<String>();
    private String uid;
    private String devKey;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** For tests: the version getSdkVersion reports. */
    public static synchronized void setSdkVersion(String version) {
        sdkVersion = version;
    }

    /** For tests: the conversion data start delivers; null: none. */
    public static synchronized void setConversionData(Map<String, Object> data) {
        conversionData = data == null ? null : new HashMap<String, Object>(data);
    }

    public String getSdkVersion() {
        synchronized (AppsFlyerLib.class) {
            return sdkVersion;
        }
    }

    /** A random id made once for this app install. */
    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
        }
        return uid;
    }

    /** No sessions are counted by the stand-in. */
    public void setMinTimeBetweenSessions(int seconds) {
    }

    public synchronized void init(String key, AppsFlyerConversionListener conversionListener, Context context) {
        devKey = key;
        listener = conversionListener;
    }

    public synchronized void start(Context context) {
        if (devKey == null || devKey.length() == 0 || listener == null) {
            return;
        }
        final AppsFlyerConversionListener l = listener;
        final Map<String, Object> data;
        synchronized (AppsFlyerLib.class) {
            data = conversionData == null ? null : new HashMap<String, Object>(conversionData);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    l.onConversionDataSuccess(data);
                } else {
                    l.onConversionDataFail("no conversion data");
                }
            }
        });
    }

    public void startTracking(Context context) {
        start(context);
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (devKey != null && devKey.length() > 0) {
            loggedEvents.add(eventName);
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        logEvent(context, eventName, eventValues);
    }

    /** For tests: the names of the events logged so far, in order. */
    public synchronized List<String> getLoggedEvents() {
        return new ArrayList<String>(loggedEvents);
    }
}
