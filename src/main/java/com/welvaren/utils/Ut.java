/*
 * Static helpers shared across the SDK. Log methods default to the welvarenSDK tag, and JSON
 * getters return the given default or null instead of throwing. handleJsonResult turns a server
 * reply into exactly one of three listener callbacks. The preference, locale, storage and
 * permission helpers are thin wrappers around Android APIs that work through the caller's Context.
 */
package com.welvaren.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.welvaren.sdk.base.util.ToastUtil;
import com.welvaren.utils.common.callback.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * SDK 通用静态工具：日志、字符串/JSON、SharedPreferences、反射、资源、语言、存储与权限.
 */
public class Ut {

    public static final String TAG = "welvarenSDK";

    // ---------------- 日志 ----------------

    public static void base_i(String msg) {
        base_i(TAG, msg);
    }

    public static void base_i(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void base_e(String msg) {
        base_e(TAG, msg);
    }

    public static void base_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void base_exception(Exception e) {
        // Logs the stack trace of e under TAG at error level.
        Log.e(TAG, "exception", e);
    }

    /** 打日志并弹出短提示 */
    public static void log_Toast(Context context, String msg) {
        base_i(msg);
        ToastUtil.show(context, msg);
    }

    // ---------------- 字符串 / JSON ----------------

    /** null 或 "" 为空 */
    public static boolean isStringEmpty(String str) {
        // Only null and length 0 count as empty; whitespace such as " " is not empty.
        return str == null || str.length() == 0;
    }

    public static String getJsonString(JSONObject json, String key, String def) {
        // isNull is checked first because optString returns the text "null" for a JSON null. For
        // example, {"a":null} with def "x" gives "x".
        if (json == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        return json.optString(key, def);
    }

    public static int getJsonInt(JSONObject json, String key, int def) {
        if (json == null) {
            return def;
        }
        // optInt also converts numeric strings, so "12" gives 12, while missing or non-numeric
        // values give def.
        return json.optInt(key, def);
    }

    /** 没有或不是对象时为 null */
    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    /** 没有或不是数组时为 null */
    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    /**
     * 处理服务端的 JSON 结果 {"code":0,"data":...}：
     * code 为 0 时 onSuccess("data" 的值，没有 "data" 时为整个对象)；
     * 其它 code 或缺少 code 时 onFailure(msg，没有时为 content)；
     * 结果为空或不是 JSON 时 onException.
     */
    public static void handleJsonResult(String result, JsonResultListener listener) {
        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (Exception e) {
            base_exception(e);
            listener.onException(e);
            return;
        }
        // Because optInt converts, a string code "0" also succeeds, while a non-numeric code reads
        // as -1 and fails.
        if (json.has("code") && json.optInt("code", -1) == 0) {
            // "data":null is present for has, so onSuccess then receives JSONObject.NULL.
            listener.onSuccess(json.has("data") ? json.opt("data") : json);
        } else {
            // optString gives "" when neither key exists, so onFailure never receives null.
            listener.onFailure(json.has("msg") ? json.optString("msg") : json.optString("content"));
        }
    }

    /** 原样返回参数：本 SDK 不解码这份数据 */
    public static String decodeToString(String data) {
        return data;
    }

    // ---------------- SharedPreferences ----------------

    public static String getStringParam(Context context, String file, String key, String def) {
        // Returns def when the key is missing from the private preferences file.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setStringParam(Context context, String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but the new value is visible to getStringParam
        // immediately.
        editor.apply();
    }

    // ---------------- 反射 / 资源 ----------------

    /** 类或字段不存在（或取不到）时返回 def */
    public static Object getStaticField(String className, String fieldName, Object def) {
        try {
            // getField finds only public fields, inherited ones included. get(null) on an instance
            // field throws, which also returns def.
            return Class.forName(className).getField(fieldName).get(null);
        } catch (Throwable e) {
            return def;
        }
    }

    /** 找不到时为 0 */
    public static int getResourceIdentifier(Context context, String type, String name) {
        // The argument order is name and then type. For example, type "drawable" with name "icon"
        // looks up R.drawable.icon in the app's package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // ---------------- 语言 / 屏幕 ----------------

    private static Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // From API 24 the first locale in the list is used; older versions read the single locale
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    /** 设备语言，如 "zh" */
    public static String getSystemLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /** 设备地区，如 "CN" */
    public static String getSystemLanguageRegion(Context context) {
        return getLocale(context).getCountry();
    }

    public static boolean isScreenLandscape(Context context) {
        // Any other orientation value, including undefined, returns false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // ---------------- 存储 / 权限 ----------------

    /** Android 10 起的分区存储是否生效 */
    public static boolean isOpenScopeStorage(Context context) {
        // Always false below API 29. On 29 and later it is true unless the app runs with legacy
        // external storage.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    /** 全部权限都已授予时为 true */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop is skipped and the result is true.
        for (String permission : permissions) {
            // Passing this process's pid and uid tests the app's own grants.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 外部存储根目录 */
    public static String getExStorageRootPath(Context context) {
        // The primary external storage directory as an absolute path.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readStream(InputStream in) throws IOException {
        // The finally block closes in even when a read or the decoding throws.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // All bytes are buffered before decoding, so a multi-byte UTF-8 character split across
            // two reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
