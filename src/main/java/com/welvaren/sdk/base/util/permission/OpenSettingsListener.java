package com.welvaren.sdk.base.util.permission;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Settings dialog, positive button: opens this app's details page in the system settings.
 */
final class OpenSettingsListener implements DialogInterface.OnClickListener {
    final Context context;

    OpenSettingsListener(Context context, String permission) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(context);
    }
}
