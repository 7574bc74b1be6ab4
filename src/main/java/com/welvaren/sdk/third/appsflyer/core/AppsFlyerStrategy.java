package com.welvaren.sdk.third.appsflyer.core;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public abstract class AppsFlyerStrategy {

    protected abstract void initAppsFlyer(Context context, String key);

    protected abstract void trackEvent(Context context, String eventName, Map eventData);

    /**
     * Set by initAppsFlyer before the SDK init call. Keeping it in this field keeps the callback
     * referenced.
     */
    protected AppsFlyerConversionListener listener;

    /**
     * Subclasses call this right after the SDK init inside initAppsFlyer.
     */
    protected abstract void startTracking(Context context);

}
