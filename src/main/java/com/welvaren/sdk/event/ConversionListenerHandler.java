/*
 * Serves as the InvocationHandler behind a dynamic proxy for the conversion listener and
 * dispatches each call by method name. Object methods are answered by identity. Both success
 * methods send the open and install events, record install retention and copy af_siteid into
 * DeviceInfoProvider. Any other callback is only logged.
 */
package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.utils.Ut;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * AppsFlyer 4.x 的 AppsFlyerConversionListener 代理：按方法名分发。
 * 转化数据成功时与 5/6 版相同：打开/安装事件、安装记录，以及 af_siteid → DeviceInfoProvider.afSiteId。
 */
public class ConversionListenerHandler implements InvocationHandler {
	private static final String TAG = "AppsFlyerVersion4";
	private final Context context;

	public ConversionListenerHandler(Context context) {
		this.context = context;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if ("toString".equals(name)) {
			// Object methods reach invoke as well. Returning null for hashCode would fail when
			// unboxed to an int, so they are answered here.
			return "ConversionListenerHandler@" + Integer.toHexString(System.identityHashCode(proxy));
		}
		if ("hashCode".equals(name)) {
			return System.identityHashCode(proxy);
		}
		if ("equals".equals(name)) {
			return args != null && args.length == 1 && proxy == args[0];
		}
		// Only the first argument is used; it is null when the method has no arguments.
		Object arg = args != null && args.length > 0 ? args[0] : null;
		// Either name gets the same handling.
		if ("onInstallConversionDataLoaded".equals(name) || "onConversionDataSuccess".equals(name)) {
			WelvarenMediaAppsflyer.getInstance().openGameEvent(context);
			WelvarenMediaAppsflyer.getInstance().installAFEvent(context);
			// These three calls run before the data is examined, so they happen even when the
			// argument is not a Map.
			WelvarenMedia.getInstance().trackInstallPreserve(context);
			if (arg instanceof Map) {
				Object siteId = ((Map) arg).get("af_siteid");
				Ut.base_i(TAG, "conversion data: " + arg);
				// A missing key or a value that is not a String leaves the stored afSiteId as it
				// was.
				if (siteId instanceof String) {
					DeviceInfoProvider.getInstance(context).afSiteId = (String) siteId;
				}
			}
		} else {
			Ut.base_i(TAG, name + ": " + arg);
		}
		return null;
	}
}
