package com.welvaren.utils.common.permission.callback;

import java.util.List;

/**
 * Result of a PermissionRequestBuilder request: allGranted is true when denied is empty.
 */
public interface PermissionResultCallback {
    void onResult(boolean allGranted, List<String> granted, List<String> denied);
}
