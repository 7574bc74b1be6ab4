package com.welvaren.sdk.base.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Builds the dialog a DialogBuilder describes; either button dismisses it after its listener.
 */
public class DialogFactory {

    public static Dialog create(Context context, DialogBuilder builder) {
        return new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButton(builder.positiveText, builder.positiveListener)
                .setNegativeButton(builder.negativeText, builder.negativeListener)
                .create();
    }
}
