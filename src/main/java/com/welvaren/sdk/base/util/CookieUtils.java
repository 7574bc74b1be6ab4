/*
 * Reads the WebView cookie store for the server base URL and returns it as one header string.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.welvaren.sdk.ServerConfig;
import com.welvaren.utils.Ut;

/**
 * 平台服务器的 Cookie（WebView 的 Cookie 存储中 ServerConfig 地址下的值），用作请求头 "Cookie".
 */
public class CookieUtils {

    /** 没有时为 "" */
    public static String getCookie(Context context) {
        try {
            // Any exception is logged and a missing cookie becomes an empty string, so callers
            // never get null.
            String cookie = CookieManager.getInstance().getCookie(ServerConfig.getBaseUrl());
            return cookie == null ? "" : cookie;
        } catch (Exception e) {
            Ut.base_exception(e);
            return "";
        }
    }
}
