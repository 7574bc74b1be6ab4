/*
 * Handles WebView download requests by logging the URL and firing an ACTION_VIEW intent for it
 * from the dialog's host context, so the page itself downloads nothing.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.welvaren.utils.Ut;

/**
 * 支付页面里的下载交给外部应用 (浏览器) 处理.
 */
class PayDownloadListener implements DownloadListener {
    final PayWebDialog dialog;

    PayDownloadListener(PayWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Ut.base_i("PayWebView", "下载：" + url);
        // Only url is passed on; the user agent, disposition, MIME type and length are ignored.
        dialog.hostContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
