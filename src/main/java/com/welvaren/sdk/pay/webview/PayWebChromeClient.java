/*
 * When a page closes its window, removes the dialog's popup WebView, if any, from the dialog
 * container.
 */
package com.welvaren.sdk.pay.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {

	final PayChromeClient host;
	
	PayWebChromeClient(PayChromeClient host) {
		this.host = host;

	}
	
	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
		if (host.dialog.popupWebView != null) {
			host.dialog.container.removeView(host.dialog.popupWebView);
		}
	}
}
