/*
 * Passes debug messages unchanged to the shared utility logger.
 */
package com.welvaren.sdk.base.util;

import com.welvaren.utils.Ut;

/** 调试日志，同 {@link Ut#base_i(String, String)} */
public class Logger {

    public static void log(String tag, String msg) {
        Ut.base_i(tag, msg);
    }
}
