/*
 * Turns an Intent extra into a page object and forwards the host's lifecycle and back key to it;
 * the page field stays null for an unknown key, and each forwarder checks for that.
 */
package com.welvaren.sdk.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.welvaren.sdk.pay.ui.PayActivity;

/**
 * 宿主 Activity (在 AndroidManifest.xml 中声明): 按 Intent 里的 key 建出 {@link BaseSdkActivity} 页面,
 * 并把生命周期和返回键转给它.
 */
public class SdkProxyActivity extends Activity {
	private static final String TAG = "SdkProxyActivity";

	private BaseSdkActivity page;

	/**
	 * key 对应的页面, 通过页面的 (Activity) 构造方法创建; 未知 key 返回 null.
	 */
	static BaseSdkActivity createPage(String key, Activity host) {
		// The only key recognised; PayActivity is built with this host as its Activity.
		if ("welvarenThirdPayActivity".equals(key)) {
			return new PayActivity(host);
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String key = getIntent().getStringExtra(BaseSdkActivity.EXTRA_PAGE_KEY);
		page = createPage(key, this);
		// For an unknown or missing key the host finishes itself and page.onCreate never runs.
		if (page == null) {
			Log.e(TAG, "no page for key: " + key);
			finish();
			return;
		}
		page.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		// Teardown reaches the page before super, the reverse of onResume, so the page still sees
		// a live host.
		if (page != null) {
			page.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (page != null) {
			page.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A page that returns true consumes back; false, or no page at all, falls through to the
		// default, which finishes the host.
		if (page == null || !page.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
