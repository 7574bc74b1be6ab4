/*
 * Collects the title, message, button text and click listener for a SingleButtonDialog through
 * chained setters. The dialog's constructor reads these package-private fields directly, and any
 * field left unset stays null.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.view.View;

public class SingleButtonDialogBuilder {
    String title;
    String message;
    String buttonText;
    View.OnClickListener listener;

    public SingleButtonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleButtonDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public SingleButtonDialogBuilder setButtonText(String text) {
        this.buttonText = text;
        return this;
    }

    public SingleButtonDialogBuilder setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call creates a new dialog from the values held at that moment.
     */
    public SingleButtonDialog build(Context context) {
        return new SingleButtonDialog(context, this);
    }
}
