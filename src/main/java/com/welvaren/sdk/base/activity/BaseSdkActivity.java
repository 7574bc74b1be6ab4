package com.welvaren.sdk.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvaren.sdk.base.ui.DrawableLoader;

/**
 * SDK 页面的基类 (不是 Activity).
 * <p>
 * 页面运行在宿主 Activity {@link SdkProxyActivity} 里: {@link #openSdkActivity} 带着页面的 key
 * 启动宿主, 宿主通过页面的 (Activity) 构造方法建出页面, 再把生命周期和返回键转给它.
 */
public class BaseSdkActivity {
	/** 宿主 Intent 里页面 key 的 extra 名. */
	public static final String EXTRA_PAGE_KEY = "welvaren_sdk_page_key";

	private final Activity activity;

	public BaseSdkActivity(Activity activity) {
		this.activity = activity;
		// 页面里的 View 从 SDK 的 assets 取图.
		DrawableLoader.init(activity);
	}

	public Activity getActivity() {
		return activity;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/**
	 * 返回键. 返回 true 表示页面已处理; false 时宿主按默认方式处理 (关闭).
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 启动宿主 Activity, 由它建出 key 对应的页面.
	 *
	 * @param intent 传给宿主的 Intent (可带额外数据)
	 * @param key 页面 key, 如 "welvarenThirdPayActivity"
	 */
	public static void openSdkActivity(Context context, Intent intent, String key) {
		intent.setClass(context, SdkProxyActivity.class);
		intent.putExtra(EXTRA_PAGE_KEY, key);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
