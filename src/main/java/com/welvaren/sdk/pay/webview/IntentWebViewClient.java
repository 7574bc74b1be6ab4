package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

/**
 * WebView 只处理 http(s) 请求, 其他 scheme 的请求改成调用 Intent.
 */
class IntentWebViewClient extends WebViewClient {

	final PayChromeClient host;

	IntentWebViewClient(PayChromeClient host) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			// Some URLs need to be handled like an Intent (e.g. ACTION_DIAL for phone numbers,
			// ACTION_SENDTO for emails and sms's)
			try {
				final Context context = view.getContext();
				final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
	            if (intent != null) {
	                intent.addCategory(Intent.CATEGORY_BROWSABLE);
	                intent.setComponent(null);
	                intent.setSelector(null);
	                view.stopLoading();
	                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
	                    context.startActivity(intent);
	                    return true;
	                } else {
	                    // No app can handle it, load the fallback URL instead if it is a web URL
	                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
	                    if (URLUtil.isNetworkUrl(fallbackUrl)) {
	                        view.loadUrl(fallbackUrl);
	                    }
	                    return true;
	                }
	            }
			} catch (URISyntaxException e) {
				Log.e("PayWebView", "Can't resolve intent://", e);
			}
		}
		view.loadUrl(url);
		return true;
	}
}
