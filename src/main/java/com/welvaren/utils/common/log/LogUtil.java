/*
 * Sends error messages through Ut so they use the SDK's default log tag.
 */
package com.welvaren.utils.common.log;

import com.welvaren.utils.Ut;

/** 错误日志，同 {@link Ut#base_e(String)} */
public class LogUtil {

    public static void e(String msg) {
        Ut.base_e(msg);
    }
}
