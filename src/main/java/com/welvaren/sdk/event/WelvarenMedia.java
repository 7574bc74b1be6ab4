/*
 * A singleton created on first use; its install-retention hook only writes a log line.
 */
package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.utils.Ut;

/**
 * 安装留存：转化数据回来时调用；代码里没有上报地址，只记日志。
 */
public class WelvarenMedia {

	private static WelvarenMedia instance;

	/**
	 * Marked synchronized so that calls racing on first use still create a single instance.
	 */
	public static synchronized WelvarenMedia getInstance() {
		if (instance == null) {
			instance = new WelvarenMedia();
		}
		return instance;
	}

	public void trackInstallPreserve(Context context) {
		Ut.base_i("WelvarenMedia", "trackInstallPreserve");
	}
}
