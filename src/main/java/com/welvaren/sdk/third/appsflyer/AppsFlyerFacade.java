/*
 * Static entry points that hand AppsFlyer setup and event reporting to the shared
 * AppsFlyerManager. getAppsFlyerUid is the exception and asks the AppsFlyer library directly. init
 * must run first, because until then the manager has no strategy and drops events.
 */
package com.welvaren.sdk.third.appsflyer;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.third.appsflyer.core.AppsFlyerManager;

import java.util.Map;

public class AppsFlyerFacade {

    /**
     * 初始化AF统计
     *
     * @param context 上下文
     * @param key     AF统计密钥
     */
    public static void init(Context context, String key) {
        AppsFlyerManager.getInstance().init(context, key);
    }

    /**
     * The version string is read again on every call, whether or not init has run.
     */
    public static boolean isVersion4() {
        return AppsFlyerManager.getInstance().isVersion4();
    }

    /**
     * AF事件上报
     *
     * @param context   上下文
     * @param eventName 事件名称
     * @param eventData 事件数据
     */
    public static void trackEvent(Context context, String eventName, Map eventData) {
        AppsFlyerManager.getInstance().trackEvent(context, eventName, eventData);
    }

    public static String getAppsFlyerUid(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }
}
