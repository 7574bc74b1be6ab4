/*
 * A singleton created on first use that sends the open-game and install events through the
 * AppsFlyer facade. Each event carries an empty parameter map.
 */
package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.third.appsflyer.AppsFlyerFacade;

import java.util.HashMap;

/**
 * AppsFlyer 媒体事件：转化数据每次回来时报打开游戏和安装事件。
 */
public class WelvarenMediaAppsflyer {

	private static WelvarenMediaAppsflyer instance;

	public static synchronized WelvarenMediaAppsflyer getInstance() {
		if (instance == null) {
			instance = new WelvarenMediaAppsflyer();
		}
		return instance;
	}

	public void openGameEvent(Context context) {
		// Each call creates a new empty map, so no two events share one.
		AppsFlyerFacade.trackEvent(context, "open_game", new HashMap<String, Object>());
	}

	public void installAFEvent(Context context) {
		AppsFlyerFacade.trackEvent(context, "install", new HashMap<String, Object>());
	}
}
