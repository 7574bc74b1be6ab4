package com.welvaren.net;

import android.content.Context;

import com.welvaren.sdk.ImageLoader;
import com.welvaren.sdk.base.push.PushDeviceInfo;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.http.RequestParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络工具：md5、参数编码、同步请求、meta-data.
 */
public class Utility {

    private static final int TIMEOUT = 15000;

    /** md5，小写十六进制 */
    public static String md5(String str) {
        return PushDeviceInfo.md5(str);
    }

    /** 按加入顺序编码为 k=v&k=v（UTF-8），null 值编码为空串 */
    public static String encodeUrl(WelvarenParameters parameters) {
        RequestParams params = new RequestParams();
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
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + url);
            }
            return Ut.readStream(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /** 应用 meta-data，没有时为 null */
    public static String getMetaData(Context context, String key) {
        return ImageLoader.getMetaData(context, key);
    }
}
