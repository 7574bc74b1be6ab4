/*
 * Strategy for AppsFlyer SDK 4.x. initAppsFlyer wraps a ConversionListenerHandler in a dynamic
 * proxy and uses that proxy as the conversion listener. It passes the listener to the SDK's init
 * and then starts tracking. trackEvent and startTracking look up and call the 4.x methods by
 * reflection, so this class holds no compile-time reference to those method names. Every failure
 * in this class is caught and only logged.
 */
package com.welvaren.sdk.third.appsflyer.core.impl;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.event.ConversionListenerHandler;
import com.welvaren.sdk.event.WelvarenMediaAppsflyer;
import com.welvaren.sdk.third.appsflyer.core.AppsFlyerStrategy;
import com.welvaren.utils.Ut;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class AppsFlyerVersion4 extends AppsFlyerStrategy {

    @Override
    protected void initAppsFlyer(Context context, String key) {
        try {
            ConversionListenerHandler handler = new ConversionListenerHandler(context);
            Class<?> cls = Class.forName("com.appsflyer.AppsFlyerConversionListener");
            // A dynamic proxy implements the listener interface, so every callback goes to
            // ConversionListenerHandler. The proxy uses the class loader of WelvarenMediaAppsflyer.
            listener = (AppsFlyerConversionListener) Proxy.newProxyInstance(WelvarenMediaAppsflyer.class.getClassLoader(),
                    new Class[]{cls},
                    handler);
            // startTracking must come right after this init, as AppsFlyerStrategy requires.
            AppsFlyerLib.getInstance().init(key, listener, context);
            startTracking(context);
        } catch (Exception e) {
            // If the proxy or init fails, tracking is never started. startTracking catches its own
            // errors, so they never reach this block.
            Log.i("AppsFlyerVersion4", "appsFlyer init exception");
        }
    }

    @Override
    protected void trackEvent(Context context, String eventName, Map eventData) {
        try {
            Class<?> cls = Class.forName("com.appsflyer.AppsFlyerLib");
            // The lookup needs the exact (Context, String, Map) signature. Without it,
            // NoSuchMethodException goes to the catch and the event is dropped.
            Method trackEventMethod = cls.getMethod("trackEvent", Context.class, String.class, Map.class);
            trackEventMethod.invoke(AppsFlyerLib.getInstance(), context, eventName, eventData);
            Ut.base_i("AppsFlyerVersion4", "AF call trackEvent method，eventName = " + eventName);
        } catch (Exception e) {
            // The failure is logged only, and the event is not retried.
            Ut.base_e("AppsFlyerVersion4", "AF call trackEvent method failed");
        }
    }

    @Override
    protected void startTracking(Context context) {
        try {
            Class<?> cls = Class.forName("com.appsflyer.AppsFlyerLib");
            Method startTrackingMethod = cls.getMethod("startTracking", Context.class);
            startTrackingMethod.invoke(AppsFlyerLib.getInstance(), context);
            Ut.base_i("AppsFlyerVersion4", "AF call startTracking method");
        } catch (Exception e) {
            Ut.base_e("AppsFlyerVersion4", "AF call startTracking method failed");
        }
    }
}
