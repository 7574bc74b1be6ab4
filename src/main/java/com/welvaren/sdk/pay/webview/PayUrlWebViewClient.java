/*
 * Routes URL loads from the payment web dialog's WebView, checking URL types in order. SMS links
 * become an SMS compose intent, one fixed custom-scheme URL is consumed with no action, and
 * payment-host and store app links open in an external app. http(s) goes to default WebViewClient
 * handling, and anything else is parsed as an intent URI. A true return stops the WebView from
 * loading the URL itself.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaren.utils.Ut;

import java.net.URISyntaxException;

/**
 * PayWebView 使用的 WebViewClient, 它对 url 请求做特殊处理: <br>
 * 1. 将 "sms" 开头的请求改成发短信
 * 2. 将 LINE Pay 和 Google Play 的链接用 Intent 打开
 * 3. 将非 http(s) 的请求解析成 Intent 执行
 * 4. 其余请求交给默认处理.
 *
 */
class PayUrlWebViewClient extends WebViewClient {

	final PayWebDialog host;

	PayUrlWebViewClient(PayWebDialog host) {
		this.host = host;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Ut.base_i("PayWebView", "url = " + url);
		
		boolean should = false;
		// The phone is the text between the first ':' and the '?', and the message is everything
		// after the first '='. For example, sms:123?body=hi gives phone 123 and message hi; with
		// no '?', the message is empty.
		if (url.startsWith("sms")) {
			String decodedUrl = Uri.decode(url);
			int queryStart = decodedUrl.indexOf("?");
			String phoneNumber = decodedUrl.substring(decodedUrl.indexOf(":") + 1, queryStart < 0 ? decodedUrl.length() : queryStart);
			String message = queryStart < 0 ? "" : decodedUrl.substring(decodedUrl.indexOf("=") + 1, decodedUrl.length());
			Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
			Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);
			smsIntent.putExtra("sms_body", message);
			// Without a host context no SMS screen opens, but the URL is still consumed.
			if (host.hostContext != null) {
				host.hostContext.startActivity(smsIntent);
			}
			should = true;
		} else if (url.equals("welvaren://finish_web_pay")) {
			should = true;
		} else if (url.startsWith("https://web-pay.line.me")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			view.getContext().startActivity(intent);
			should = true;
		} else if (url.contains("https://play.google.com/store/apps/details?id=")) {
			// If startActivity throws for the store link, the URL falls through to default
			// handling.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				view.getContext().startActivity(intent);
				return true;
			} catch (Exception e) {
			}
			should = super.shouldOverrideUrlLoading(view, url);
		} else if (url.startsWith("http://") || url.startsWith("https://")) {
			should = super.shouldOverrideUrlLoading(view, url);
		} else {
			// Some URLs need to be handled like an Intent (e.g. ACTION_DIAL for phone numbers,
			// ACTION_SENDTO for emails and sms's)
			try {
				final Context context = view.getContext();
				final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
	            // Component and selector are cleared and the browsable category is added, so the
	            // intent resolves by its action and data rather than by an explicit target.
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
	                    // The fallback is loaded only when it is a network URL; either way the
	                    // original URL is consumed.
	                    if (URLUtil.isNetworkUrl(fallbackUrl)) {
	                        view.loadUrl(fallbackUrl);
	                    }
	                    return true;
	                }
	            }
			} catch (URISyntaxException e) {
				Log.e("PayWebView", "Can't resolve intent://", e);
				// A malformed URI is logged and consumed rather than loaded.
				return true;
			}
			// Reached only when parseUri returns null.
			should = super.shouldOverrideUrlLoading(view, url);
		}
		
		return should;
	}
	

}
