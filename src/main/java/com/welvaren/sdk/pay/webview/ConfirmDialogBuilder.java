/*
 * Collects the title, message, button texts and click listeners for a ConfirmDialog through
 * chained setters, each returning this builder. It then passes itself to the dialog's constructor,
 * which reads these package-private fields directly. Any field never set stays null.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.view.View;

public class ConfirmDialogBuilder {
    String title;
    String message;
    String confirmText;
    String cancelText;
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    public ConfirmDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialogBuilder setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public ConfirmDialogBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public ConfirmDialogBuilder setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public ConfirmDialogBuilder setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Each call constructs a new dialog from the values held at that moment, so one builder can
     * produce several dialogs.
     */
    public ConfirmDialog build(Context context) {
        return new ConfirmDialog(context, this);
    }
}
