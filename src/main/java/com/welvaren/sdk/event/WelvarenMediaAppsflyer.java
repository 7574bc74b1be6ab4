package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.third.appsflyer.AppsFlyerFacade;
import com.welvaren.utils.Ut;

import java.util.HashMap;

/**
 * AppsFlyer 媒体事件：每次启动的打开游戏事件，和每次安装只报一次的安装事件。
 */
public class WelvarenMediaAppsflyer {
	static final String SP_FILE = "welvaren_media";
	static final String EVENT_OPEN_GAME = "open_game";
	static final String EVENT_INSTALL = "install";
	private static final String INSTALL_SENT = "af_install_sent";

	private static WelvarenMediaAppsflyer instance;

	public static synchronized WelvarenMediaAppsflyer getInstance() {
		if (instance == null) {
			instance = new WelvarenMediaAppsflyer();
		}
		return instance;
	}

	public void openGameEvent(Context context) {
		AppsFlyerFacade.trackEvent(context, EVENT_OPEN_GAME, new HashMap<String, Object>());
	}

	public void installAFEvent(Context context) {
		if ("1".equals(Ut.getStringParam(context, SP_FILE, INSTALL_SENT, ""))) {
			return;
		}
		Ut.setStringParam(context, SP_FILE, INSTALL_SENT, "1");
		AppsFlyerFacade.trackEvent(context, EVENT_INSTALL, new HashMap<String, Object>());
	}
}
