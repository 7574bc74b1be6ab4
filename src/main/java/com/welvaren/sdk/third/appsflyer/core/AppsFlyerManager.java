package com.welvaren.sdk.third.appsflyer.core;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.third.appsflyer.core.impl.AppsFlyerVersion4;
import com.welvaren.sdk.third.appsflyer.core.impl.AppsFlyerVersion5;
import com.welvaren.sdk.third.appsflyer.core.impl.AppsFlyerVersion6;

import java.util.Map;

public class AppsFlyerManager {

    private AppsFlyerStrategy strategy;

    public static AppsFlyerManager getInstance() {
        return ManagerHolder.INSTANCE.getManager();
    }

    public void init(Context context, String key) {
        if (context != null) {
            String sdkVersion = getSdkVersionNumber();
            // Only the prefixes "4." and "5." are matched; every other version string, including
            // newer majors, takes the version 6 path.
            if (sdkVersion.startsWith("4.")) {
                strategy = new AppsFlyerVersion4();
            } else if (sdkVersion.startsWith("5.")) {
                strategy = new AppsFlyerVersion5();
            } else {
                strategy = new AppsFlyerVersion6();
            }
            //存在Ssjjsy.appOnCreateInit时不在这里初始化
            try {
                // Succeeds only when both the class and appOnCreateInit(Application) exist. In
                // that case the strategy is still chosen, so events work, but initAppsFlyer is left to
                // that other entry point.
                Class<?> clz = Class.forName("com.welvaren.net.Welvaren");
                clz.getMethod("appOnCreateInit", Application.class);
            } catch (Exception e) {
                // Any failure of the probe, whether a missing class or a missing method, means
                // initAppsFlyer runs here.
                strategy.initAppsFlyer(context, key);
            }

        }

    }

    public void trackEvent(Context context, String eventName, Map eventData) {
        if (context != null && strategy != null) {
            strategy.trackEvent(context, eventName, eventData);
        }
    }

    public boolean isVersion4() {
        return getSdkVersionNumber().startsWith("4.");
    }

    private String getSdkVersionNumber() {
        String sdkVersion = AppsFlyerLib.getInstance().getSdkVersion();
        if (sdkVersion.contains("version")) {
            // Drops the first nine characters and the last one. A string of length 20 keeps
            // indexes 9 to 18.
            sdkVersion = sdkVersion.substring(9, sdkVersion.length() - 1);
        }
        return sdkVersion;
    }

}
