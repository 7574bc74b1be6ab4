/*
 * Static helpers for the SDK's HTTP calls and small UI tasks. encodeUrl turns WelvarenParameters
 * into a query string, which requestBackup appends after "?" before making a blocking GET through
 * openUrl. The two network helpers report failure differently: openUrl throws IOException, while
 * requestBackup turns any exception into null. The remaining helpers read app meta-data, draw a
 * Drawable into a Bitmap and show a one-button dialog.
 */
package com.welvaren.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.push.PushDeviceInfo;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.http.RequestParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 工具方法：md5、参数编码、同步请求、meta-data 读取、备用地址请求、Drawable 转 Bitmap、提示框.
 */
public class Utility {

    /**
     * Milliseconds; set as both the connect and the read timeout, each applied on its own.
     */
    private static final int TIMEOUT = 15000;

    /** md5，小写十六进制 */
    public static String md5(String str) {
        // Delegates to PushDeviceInfo.md5.
        return PushDeviceInfo.md5(str);
    }

    /** 按加入顺序编码为 k=v&k=v（UTF-8），null 值编码为空串 */
    public static String encodeUrl(WelvarenParameters parameters) {
        RequestParams params = new RequestParams();
        // Reads WelvarenParameters.values directly, as it is package-private in this package; its
        // LinkedHashMap supplies the insertion order.
        for (Map.Entry<String, String> e : parameters.values.entrySet()) {
            params.addQueryStringParameter(e.getKey(), e.getValue());
        }
        return params.getQueryString();
    }

    /**
     * 同步请求 url（参数已在 url 中），返回响应内容. 在工作线程调用.
     *
     * @throws IOException 网络失败或 HTTP 状态不是 2xx
     */
    public static String openUrl(Context context, String url, String method) throws IOException {
        // The url must already carry any query string; method is passed through unchanged, e.g.
        // "GET" from requestBackup.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int status = conn.getResponseCode();
            // Any status outside 200 to 299 becomes an IOException, e.g. 404 gives "HTTP 404 "
            // followed by the url.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + url);
            }
            return Ut.readStream(conn.getInputStream());
        } finally {
            // Runs after a return or after the throw above, releasing the connection either way.
            conn.disconnect();
        }
    }

    /** 应用 meta-data，没有时为 null */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key or absent meta-data gives null; other values need not be strings, and
            // String.valueOf turns e.g. an integer 5 into "5".
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 主地址请求失败后，用同样的参数在备用地址上 GET 重试，返回响应内容，失败返回 null
     */
    public static String requestBackup(Context context, String url, WelvarenParameters parameters) {
        try {
            // Only a url that begins with ApiConfig.baseUrl is rewritten, e.g. baseUrl + "pay/x"
            // becomes backupBaseUrl + "pay/x"; any other url is requested as given.
            if (url.startsWith(ApiConfig.baseUrl)) {
                url = ApiConfig.backupBaseUrl + url.substring(ApiConfig.baseUrl.length());
            }
            return openUrl(context, url + "?" + encodeUrl(parameters), "GET");
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so max(..., 1) gives a 1x1 bitmap instead
        // of a non-positive size that createBitmap rejects.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap so that draw fills it exactly.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void showAlert(Context context, String title, String message) {
        // The OK button's null listener makes it just dismiss the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
