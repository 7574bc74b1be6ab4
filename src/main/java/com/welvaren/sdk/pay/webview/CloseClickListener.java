/*
 * Handles taps on a PayWebDialog's close button. It stops any page that is still loading. If a
 * page has fully loaded, it clears the popup manager; otherwise it dismisses only the full-screen
 * dialog.
 */
package com.welvaren.sdk.pay.webview;

import android.view.View;

import com.welvaren.sdk.pay.core.constant.DialogType;

class CloseClickListener implements View.OnClickListener {
    final PayWebDialog dialog;

    CloseClickListener(PayWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's own close button is acted on; clicks from any other view pass through
        // untouched.
        if (v == dialog.closeButton) {
            if (dialog.webView != null) {
                dialog.webView.stopLoading();
            }
            if (dialog.pageLoaded) {
                dialog.popupManager.clear();
            } else {
                dialog.popupManager.dismissDialog(DialogType.TYPE_FULL_SCREEN);
            }
        }
    }
}
