/*
 * Full-screen white dialog that shows a payment page in a WebView under a 48dp title bar with a
 * close button and a centred title. The constructor builds the title bar first, because the
 * WebView and progress bar are placed below its ID 10801. loadPage sets the title, clears cookies
 * and starts loading. PayChromeClient then updates the progress bar and pageLoaded, and may add
 * popupWebView over the page. CloseClickListener uses these fields to decide how to close.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.core.pay.util.DimensionUtils;

public class PayWebDialog extends BasePopup {
    /**
     * Package-private scratch params, also reused by PayChromeClient when it adds the popup
     * WebView.
     */
    RelativeLayout.LayoutParams layoutParams;

    ImageView closeButton;
    WebView webView;
    WebView popupWebView;
    ProgressBar progressBar;
    private TextView titleView;
    /**
     * Becomes true once PayChromeClient sees progress 100. From then on, CloseClickListener clears
     * the popup manager instead of dismissing only this dialog.
     */
    boolean pageLoaded = false;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * buildTitleBar attaches it.
     */
    private final View.OnClickListener closeListener = new CloseClickListener(this);

    /**
     * Kept so PayChromeClient can create the popup WebView with the same context.
     */
    Context hostContext;

    public PayWebDialog(Context context) {
        super(context);
        hostContext = context;
        buildTitleBar(context);
        buildWebView(context);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected RelativeLayout createRoot(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        return root;
    }

    @Override
    protected void setupExtras(Context context) {

    }

    private void buildTitleBar(Context context) {
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(10801);
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(context, 48));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar.setLayoutParams(layoutParams);
        container.addView(titleBar);

        closeButton = new ImageView(context);
        closeButton.setOnClickListener(closeListener);
        closeButton.setImageDrawable(DrawableLoader.load("ic_close.png"));
        // A 12dp icon, inset 24dp from the left and centred vertically in the bar.
        layoutParams = new RelativeLayout.LayoutParams(
                DimensionUtils.dpToPx(context, 12),
                DimensionUtils.dpToPx(context, 12));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        layoutParams.leftMargin = DimensionUtils.dpToPx(context, 24);

        closeButton.setLayoutParams(layoutParams);
        titleBar.addView(closeButton);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleView, layoutParams);
    }

    private void buildWebView(Context context) {
        webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Together with the multiple-window setting chosen in loadPage, this lets the page's
        // window.open calls reach PayChromeClient.onCreateWindow.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PayUrlWebViewClient(this));
        webView.setWebChromeClient(new PayChromeClient(this));
        webView.setDownloadListener(new PayDownloadListener(this));
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.addRule(RelativeLayout.BELOW, 10801);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webView.setLayoutParams(layoutParams);
        container.addView(webView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar height is 10 raw pixels, not dp; added after the WebView, it overlays the page's
        // top edge.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        layoutParams.addRule(RelativeLayout.BELOW, 10801);
        progressBar.setLayoutParams(layoutParams);
        container.addView(progressBar);
    }

    /**
     * title must be non-null, because it is compared below. Every call wipes all cookies before
     * loading, so no cookie carries over from an earlier page.
     */
    public void loadPage(Context context, String url, String title) {
        titleView.setText(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, third-party cookies must be enabled per WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // From LOLLIPOP_MR1 on, removal uses removeAllCookies with no callback, followed by flush.
        // Older versions go through CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            syncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            syncManager.stopSync();
            syncManager.sync();
        }
        // Only a title equal to this literal, ignoring case, enables multiple windows; any other
        // title disables them, so onCreateWindow is not used.
        if (title.equalsIgnoreCase("DANA")) {
            webView.getSettings().setSupportMultipleWindows(true);
        } else {
            webView.getSettings().setSupportMultipleWindows(false);
        }
        if(webView != null){
            webView.loadUrl(url);
        }
    }
}
