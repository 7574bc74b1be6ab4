package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.base.push.EventLog;
import com.welvaren.utils.Ut;

/**
 * 安装记录：每次安装只在事件轨迹（EventLog）里记一次安装时间（秒）。
 */
public class WelvarenMedia {
	private static final String INSTALL_KEPT = "install_kept";

	private static WelvarenMedia instance;

	public static synchronized WelvarenMedia getInstance() {
		if (instance == null) {
			instance = new WelvarenMedia();
		}
		return instance;
	}

	public void trackInstallPreserve(Context context) {
		if ("1".equals(Ut.getStringParam(context, WelvarenMediaAppsflyer.SP_FILE, INSTALL_KEPT, ""))) {
			return;
		}
		Ut.setStringParam(context, WelvarenMediaAppsflyer.SP_FILE, INSTALL_KEPT, "1");
		EventLog.logEvent(context, "media", WelvarenMediaAppsflyer.EVENT_INSTALL, String.valueOf(System.currentTimeMillis() / 1000));
	}
}
