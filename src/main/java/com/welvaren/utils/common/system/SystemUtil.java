/*
 * Runtime permission checks are needed only when both the device and the app's target SDK are at
 * API 23 or above; otherwise the method returns false.
 */
package com.welvaren.utils.common.system;

import android.content.Context;
import android.os.Build;

/**
 * 系统版本相关判断.
 */
public class SystemUtil {

    /** 运行时权限（Android 6.0 起，且应用 targetSdkVersion 不低于 23）才需要检查 */
    public static boolean needCheckPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }
}
