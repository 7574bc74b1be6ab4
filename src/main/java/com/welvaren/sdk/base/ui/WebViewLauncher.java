/*
 * Opens a URL in a full-screen dialog on the given activity. A 48 dp bar holds the centred title
 * and a close button above a WebView that takes all remaining height. The optional onClose
 * listener runs however the dialog is dismissed.
 */
package com.welvaren.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SDK 内的网页窗口: 全屏 Dialog, 上面是标题栏 (标题 + 关闭按钮), 下面是 WebView.
 */
public class WebViewLauncher {

	/**
	 * 在 activity 上打开网页.
	 *
	 * @param onClose 窗口关闭时的回调, 可为 null
	 */
	public static void open(Activity activity, String url, String title, DialogInterface.OnDismissListener onClose) {
		// Called first so that the dp sizes and the close icon below use the app's resources.
		DrawableLoader.init(activity);
		// A light full-screen theme with no system title bar, so the bar built here is the only
		// one.
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		RelativeLayout titleBar = new RelativeLayout(activity);
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(48)));

		TextView titleView = new TextView(activity);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(0xFF333333);
		titleView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Centring within the whole bar keeps the title at the middle of the screen, not of the
		// space left of the button.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, titleParams);

		ImageButton closeButton = new ImageButton(activity);
		// Removing the button background leaves only the icon visible.
		closeButton.setBackgroundDrawable(null);
		closeButton.setImageDrawable(DrawableLoader.load("ic_close.png"));
		closeButton.setScaleType(ImageButton.ScaleType.FIT_CENTER);
		// 14 dp of padding on each side of a 48 dp square leaves a 20 dp area for the icon.
		closeButton.setPadding(DrawableLoader.dp(14), DrawableLoader.dp(14), DrawableLoader.dp(14), DrawableLoader.dp(14));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DrawableLoader.dp(48), DrawableLoader.dp(48));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleBar.addView(closeButton, closeParams);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing here also fires the onClose listener set below.
				dialog.dismiss();
			}
		});

		WebView webView = new WebView(activity);
		// Pages get JavaScript and DOM storage, such as localStorage.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 页面内的链接仍在这个窗口里打开.
		webView.setWebViewClient(new WebViewClient());
		// A height of 0 with weight 1 makes the WebView take all the space below the fixed 48 dp
		// bar.
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		webView.loadUrl(url);

		dialog.setContentView(root);
		// A null onClose just means nothing runs on dismissal, including when back closes the
		// dialog.
		dialog.setOnDismissListener(onClose);
		dialog.show();
	}
}
