/*
 * Collects the title, message, button texts and button listeners. Each setter returns the same
 * builder so calls chain, and the package-private fields are read directly by DialogFactory.
 */
package com.welvaren.sdk.base.ui;

import android.content.DialogInterface;

/**
 * Texts and button listeners of a two-button dialog; DialogFactory.create builds it.
 */
public class DialogBuilder {
    /**
     * Any field never set stays null when the dialog is built.
     */
    String title;
    String message;
    String positiveText;
    String negativeText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    /**
     * Calling a setter twice keeps only the last value.
     */
    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }
}
