/*
 * Formats the current local time as "yyyy-MM-dd HH:mm:ss" with a US locale, so the digits stay
 * ASCII whatever the device language is.
 */
package com.welvaren.sdk.pay.common.google;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Google 支付的工具方法.
 */
public class GooglePayUtils {

    /** 当前时间, 用作统计事件 id 的前缀 */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
