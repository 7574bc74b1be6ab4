/*
 * Supplies the permission library's rationale step by building the SDK's own dialog. The dialog
 * gets the given title, message and button texts, and its buttons call the listeners passed in.
 */
package com.welvaren.sdk.base.util.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.welvaren.sdk.base.ui.DialogBuilder;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.utils.common.permission.callback.RationaleListener;

/**
 * Shows the builder flow's rationale with the SDK's own dialog, not cancelable.
 */
final class PermissionRationaleListener implements RationaleListener {

    @Override
    public void showRationale(Activity activity, String title, String message, String positiveText, String negativeText,
                              DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        Dialog dialog = DialogFactory.create(activity, new DialogBuilder().setTitle(title).setMessage(message)
                .setPositiveText(positiveText).setNegativeText(negativeText)
                .setPositiveListener(onPositive).setNegativeListener(onNegative));
        // The dialog cannot be cancelled, so the back key or a tap outside it cannot close it
        // without a button choice.
        dialog.setCancelable(false);
        dialog.show();
    }
}
