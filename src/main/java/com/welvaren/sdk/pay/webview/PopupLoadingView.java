/*
 * Builds a centered vertical column of a spinner, a grey message and a retry button that starts
 * hidden. BasePopup creates one lazily, and the host can place its view in the page root in place
 * of the content. start resets to the spinning state and hides retry, while stop only hides the
 * spinner. showRetry only reveals the button, so showing retry leaves the spinner as it was.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaren.sdk.LocalizedStrings;

/**
 * 页面加载视图: 进度圈和提示文字, 失败时显示重试按钮.
 */
public class PopupLoadingView {
    private final LinearLayout root;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button retryButton;

    /**
     * Package-private, so outside this package instances come only from BasePopup.getLoadingView.
     */
    PopupLoadingView(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // MATCH_PARENT frame params let the column fill BasePopup's FrameLayout root.
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        root.addView(progressBar);
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#FF777777"));
        root.addView(messageView);
        retryButton = new Button(context);
        retryButton.setText(LocalizedStrings.get("重试"));
        retryButton.setVisibility(View.GONE);
        root.addView(retryButton);
    }

    public View getView() {
        return root;
    }

    public void start(String message) {
        messageView.setText(message);
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
    }

    public void stop() {
        // Leaves the message text and the retry button unchanged.
        progressBar.setVisibility(View.GONE);
    }

    public void showRetry(View.OnClickListener listener) {
        // Each call replaces the previous listener, and only start hides the button again.
        retryButton.setOnClickListener(listener);
        retryButton.setVisibility(View.VISIBLE);
    }
}
