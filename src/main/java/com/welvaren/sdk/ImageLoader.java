package com.welvaren.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welvaren.net.Utility;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.push.PushDeviceInfo;

/**
 * 工具方法：meta-data 读取、md5、备用地址请求、Drawable 转 Bitmap、提示框
 */
public class ImageLoader {

    /**
     * 读取应用 meta-data，没有时返回 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * md5，小写十六进制
     */
    public static String md5(String str) {
        return PushDeviceInfo.md5(str);
    }

    public static String digest(String str) {
        return md5(str);
    }

    /**
     * 主地址请求失败后，用同样的参数在备用地址上 GET 重试，返回响应内容，失败返回 null
     */
    public static String requestBackup(Context context, String url, WelvarenParameters parameters) {
        try {
            if (url.startsWith(ApiConfig.baseUrl)) {
                url = ApiConfig.backupBaseUrl + url.substring(ApiConfig.baseUrl.length());
            }
            return Utility.openUrl(context, url + "?" + Utility.encodeUrl(parameters), "GET");
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
