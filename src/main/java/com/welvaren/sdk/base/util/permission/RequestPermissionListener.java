package com.welvaren.sdk.base.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Rationale dialog, positive button: asks the system for the permission (request code 8, answered
 * through PermissionHelper.onPermissionResult).
 */
class RequestPermissionListener implements DialogInterface.OnClickListener {
    final Context context;
    final String permission;

    RequestPermissionListener(Context context, String permission) {
        this.context = context;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 8);
    }
}
