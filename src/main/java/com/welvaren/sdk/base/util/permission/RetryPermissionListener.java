package com.welvaren.sdk.base.util.permission;

import android.content.Context;

/**
 * Settings dialog, negative button: asks the system again (request code 8), so the answer still
 * reaches PermissionHelper.onPermissionResult.
 */
final class RetryPermissionListener extends RequestPermissionListener {

    RetryPermissionListener(String permission, Context context) {
        super(context, permission);
    }
}
