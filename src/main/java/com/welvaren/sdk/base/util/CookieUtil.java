package com.welvaren.sdk.base.util;

import android.content.Context;

/** 见 {@link CookieUtils} */
public class CookieUtil {

    public static String getCookie(Context context) {
        return CookieUtils.getCookie(context);
    }
}
