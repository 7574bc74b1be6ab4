package com.welvaren.sdk;

import com.welvaren.utils.Ut;

/** 异常日志，同 {@link Ut#base_exception(Exception)} */
public class SdkLogger {

    public static void logException(Exception e) {
        Ut.base_exception(e);
    }
}
