/*
 * Strategy for AppsFlyer SDK 6, also chosen for any version string that starts with neither "4."
 * nor "5.". The listener and session interval match the 5.x strategy. Events and session start use
 * the direct logEvent and start calls, with no reflection and no try, so their exceptions reach
 * the caller.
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

import java.util.Map;

public class AppsFlyerVersion6 extends AppsFlyerStrategy {

    @Override
    protected void initAppsFlyer(final Context context, String key) {
        Ut.base_i("AppsFlyerVersion6", "init");
        //AF初始化
        listener =  new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // These are the same three reports as in the 5.x listener, sent on every
                // conversion success whatever the map holds.
                WelvarenMediaAppsflyer.getInstance().openGameEvent(context);
                WelvarenMediaAppsflyer.getInstance().installAFEvent(context);
                WelvarenMedia.getInstance().trackInstallPreserve(context);
                for (String attrName : map.keySet()) {
                    Ut.base_i("AppsFlyerVersion6", "attribute: " + attrName + " = " + map.get(attrName));
                    // This assigns from the af_siteid entry on each key, so afSiteId ends as that
                    // value when it is a String and is otherwise unchanged.
                    if (map.get("af_siteid") instanceof String) {
                        DeviceInfoProvider.getInstance(context).afSiteId = (String) map.get("af_siteid");
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Ut.base_i("AppsFlyerVersion6", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                for (String attrName : map.keySet()) {
                    Ut.base_i("AppsFlyerVersion6", "attribute: " + attrName + " = " + map.get(attrName));

                }

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Ut.base_i("AppsFlyerVersion6", "error onAttributionFailure : " + errorMessage);
            }
        };


//		appsflyer 设置2次启动的时间间隔 可根据情况设置 单位秒
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(180);
        // An exception from init or start is not caught in this class. It leaves
        // AppsFlyerManager.init through that method's catch block.
        AppsFlyerLib.getInstance().init(key, listener, context);
        startTracking(context);

        Ut.base_i("AppsFlyerVersion6", "init end");
    }

    @Override
    protected void trackEvent(Context context, String eventName, Map eventData) {
        // Unlike trackEvent in the 4.x and 5.x strategies, a failure here reaches
        // AppsFlyerManager.trackEvent, which does not catch it.
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventData);
        Ut.base_i("AppsFlyerVersion6", "AF call logEvent method，eventName = " + eventName);
    }

    @Override
    protected void startTracking(Context context) {
        // Not wrapped, unlike the reflective versions, so an exception here stops initAppsFlyer before its
        // final log.
        AppsFlyerLib.getInstance().start(context);
        // This runs only if start returned normally.
        Ut.base_i("AppsFlyerVersion6", "AF call start method");
    }
}
