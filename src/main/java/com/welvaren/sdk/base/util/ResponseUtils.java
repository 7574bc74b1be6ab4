/*
 * Sorts raw server response strings into plain-text errors and JSON objects.
 */
package com.welvaren.sdk.base.util;

import org.json.JSONObject;

/**
 * 服务端响应内容的判断.
 */
public class ResponseUtils {

    /** 服务端以纯文本返回的错误（以 "error" 开头，不区分大小写） */
    public static boolean isErrorText(String result) {
        // Leading whitespace is ignored, so "  Error: x" counts as an error; null never does.
        return result != null && result.trim().toLowerCase().startsWith("error");
    }

    /** 是否为 JSON 对象 */
    public static boolean isJson(String result) {
        // A cheap prefix check comes before the full parse. "{bad" passes the prefix but fails the
        // parse, and a JSON array fails the prefix.
        if (result == null || !result.trim().startsWith("{")) {
            return false;
        }
        try {
            new JSONObject(result);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
