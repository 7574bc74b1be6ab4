/*
 * Strategy for AppsFlyer SDK 5.x. initAppsFlyer installs an anonymous conversion listener, sets a
 * 180-second minimum between sessions, calls init and then startTracking. When conversion data
 * arrives, the listener fires open-game and install events, records an install and copies
 * af_siteid into DeviceInfoProvider. Event and start calls go through reflection and only log on
 * failure, but initAppsFlyer itself has no try.
 */
package com.welvaren.sdk.third.appsflyer.core.impl;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.event.WelvarenMedia;
import com.welvaren.sdk.event.WelvarenMediaAppsflyer;
import com.welvaren.sdk.third.appsflyer.core.AppsFlyerStrategy;
import com.welvaren.utils.Ut;

import java.lang.reflect.Method;
import java.util.Map;

public class AppsFlyerVersion5 extends AppsFlyerStrategy {

    @Override
    protected void initAppsFlyer(final Context context, String key) {
        Ut.base_i("AppsFlyerVersion5", "init");
        //AF初始化
        listener =  new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // These three reports run on every successful conversion callback, before the map
                // is read, even when the map is empty.
                WelvarenMediaAppsflyer.getInstance().openGameEvent(context);
                WelvarenMediaAppsflyer.getInstance().installAFEvent(context);
                WelvarenMedia.getInstance().trackInstallPreserve(context);
                for (String attrName : map.keySet()) {
                    Ut.base_i("AppsFlyerVersion5", "attribute: " + attrName + " = " + map.get(attrName));
                    // This reads the af_siteid entry, not the current key, so every pass assigns
                    // the same value. If that entry is missing or not a String, afSiteId keeps its
                    // previous value.
                    if (map.get("af_siteid") instanceof String) {
                        DeviceInfoProvider.getInstance(context).afSiteId = (String) map.get("af_siteid");
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Ut.base_i("AppsFlyerVersion5", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                // This only logs, and opening attribution changes no state.
                for (String attrName : map.keySet()) {
                    Ut.base_i("AppsFlyerVersion5", "attribute: " + attrName + " = " + map.get(attrName));

                }

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Ut.base_i("AppsFlyerVersion5", "error onAttributionFailure : " + errorMessage);
            }
        };


//		appsflyer 设置2次启动的时间间隔 可根据情况设置 单位秒
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(180);
        // The session interval is set before init, and startTracking follows right after as
        // AppsFlyerStrategy requires.
        AppsFlyerLib.getInstance().init(key, listener, context);
        startTracking(context);

        Ut.base_i("AppsFlyerVersion5", "init end");
    }

    @Override
    protected void trackEvent(Context context, String eventName, Map eventData) {
        try {
            Class<?> cls = Class.forName("com.appsflyer.AppsFlyerLib");
            Method trackEventMethod = cls.getMethod("trackEvent", Context.class, String.class, Map.class);
            trackEventMethod.invoke(AppsFlyerLib.getInstance(), context, eventName, eventData);
            Ut.base_i("AppsFlyerVersion5", "AF call trackEvent method，eventName = " + eventName);
        } catch (Exception e) {
            // A missing class or method, or an exception thrown by the call, drops the event with
            // only this log.
            Ut.base_e("AppsFlyerVersion5", "AF call trackEvent method failed");
        }
    }

    @Override
    protected void startTracking(Context context) {
        try {
            Class<?> cls = Class.forName("com.appsflyer.AppsFlyerLib");
            // This looks up the 5.x startTracking(Context) method. If it is absent, the catch logs
            // and no session is started.
            Method startTrackingMethod = cls.getMethod("startTracking", Context.class);
            startTrackingMethod.invoke(AppsFlyerLib.getInstance(), context);
            Ut.base_i("AppsFlyerVersion5", "AF call startTracking method");
        } catch (Exception e) {
            Ut.base_e("AppsFlyerVersion5", "AF call startTracking method failed");
        }
    }
}
