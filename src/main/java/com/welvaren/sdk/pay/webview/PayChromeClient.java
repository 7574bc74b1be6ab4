/*
 * Chrome client for PayWebDialog's main WebView. It opens windows the page requests as a second
 * WebView layered over the first. It also mirrors load progress into the dialog's progress bar and
 * its pageLoaded flag, which CloseClickListener reads. It works directly on the dialog's
 * package-private fields.
 */
package com.welvaren.sdk.pay.webview;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.welvaren.utils.Ut;

class PayChromeClient extends WebChromeClient {
    final PayWebDialog dialog;

    PayChromeClient(PayWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean userGesture, Message resultMsg) {
        Log.i("PayWebView", "创建新窗口...");
        this.dialog.popupWebView = new WebView(this.dialog.hostContext);
        CookieManager.getInstance().setAcceptCookie(true);
        this.dialog.popupWebView.getSettings().setJavaScriptEnabled(true);
        this.dialog.popupWebView.getSettings().setLoadWithOverviewMode(true);
        this.dialog.popupWebView.getSettings().setLoadsImagesAutomatically(true);
        this.dialog.popupWebView.getSettings().setDomStorageEnabled(true);
        this.dialog.popupWebView.getSettings().setBuiltInZoomControls(true);
        this.dialog.popupWebView.getSettings().setUseWideViewPort(true);
        this.dialog.layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        this.dialog.layoutParams.addRule(RelativeLayout.BELOW, 10801);
        this.dialog.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.dialog.container.addView(this.dialog.popupWebView, this.dialog.layoutParams);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(this.dialog.popupWebView);
        resultMsg.sendToTarget();

        // The new view's clients receive this chrome client, which gives them the dialog through
        // its dialog field.
        this.dialog.popupWebView.setWebViewClient(new IntentWebViewClient(this));
        this.dialog.popupWebView.setWebChromeClient(new PayWebChromeClient(this));

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only a value of exactly 100 hides the bar and marks the page loaded; any lower value
        // shows the bar again.
        if (newProgress == 100) {
            this.dialog.progressBar.setVisibility(View.GONE);
            this.dialog.pageLoaded = true;
        } else {
            this.dialog.progressBar.setVisibility(View.VISIBLE);
        }
        Ut.base_i("PayWebView", "加载进度：" + newProgress);
        this.dialog.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
