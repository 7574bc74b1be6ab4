package com.welvaren.utils.common.permission.callback;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Shows the rationale of a PermissionRequestBuilder request: onPositive asks the system,
 * onNegative ends the request as denied.
 */
public interface RationaleListener {
    void showRationale(Activity activity, String title, String message, String positiveText, String negativeText,
                       DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative);
}
