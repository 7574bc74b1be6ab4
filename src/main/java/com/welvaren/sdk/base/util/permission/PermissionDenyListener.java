package com.welvaren.sdk.base.util.permission;

import android.content.DialogInterface;

/**
 * Rationale dialog, negative button: reports the denial (code 1) to the pending listener.
 */
final class PermissionDenyListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PermissionHelper.callback != null) {
            PermissionHelper.callback.onCallback(1, "", null);
        }
    }
}
