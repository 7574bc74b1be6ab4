// Stand-in for AppsFlyer's AppsFlyerLib that lets the SDK's code run (no attribution service behind it). It
// reports one SDK version (a 6.x; a test may pick another to reach the other strategies) and serves that
// version's names: start and logEvent from 6 on, startTracking and trackEvent before. Once init has a key,
// starting delivers the conversion data a test set with setConversionData to the listener on the main thread
// (onConversionDataFail when none is set), and logging an event records its name, which a test may read.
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

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static String sdkVersion = "6.0.0";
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

    public void start(Context context) {
        if (!beforeVersion6()) {
            deliver();
        }
    }

    public void startTracking(Context context) {
        if (beforeVersion6()) {
            deliver();
        }
    }

    private synchronized void deliver() {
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

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (!beforeVersion6()) {
            record(eventName);
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (beforeVersion6()) {
            record(eventName);
        }
    }

    private synchronized void record(String eventName) {
        if (devKey != null && devKey.length() > 0) {
            loggedEvents.add(eventName);
        }
    }

    /** Whether the reported version (digits from its first digit on, e.g. "version: 4.10.2)") is a 4.x or 5.x. */
    private static boolean beforeVersion6() {
        String v;
        synchronized (AppsFlyerLib.class) {
            v = sdkVersion.replaceFirst("^\\D*", "");
        }
        return v.startsWith("4.") || v.startsWith("5.");
    }

    /** For tests: the names of the events logged so far, in order. */
    public synchronized List<String> getLoggedEvents() {
        return new ArrayList<String>(loggedEvents);
    }
}
