/*
 * Runs each send() on a shared pool of daemon threads, where a blocking HttpURLConnection request
 * is built from a RequestParams, and posts the outcome to the main thread. request() returns the
 * body text or throws. send() keeps any HttpException it throws and wraps any other exception in a
 * new HttpException. deliver() then calls either onSuccess or onFailure, unless the returned
 * HttpHandler was cancelled first. Timeout and user agent are fixed per instance, while all
 * instances share the pool.
 */
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.utils.Ut;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpHandler;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步 HTTP 请求：在后台线程通过 HttpURLConnection 发送，结果在主线程回调。
 * 状态码 >= 300 时回调 onFailure，异常码为状态码；网络异常时异常码为 0。
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    /**
     * A cached pool creates a new thread whenever none is idle, so concurrent requests are not
     * queued. Daemon threads do not keep the process's JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Used as both the connect timeout and the read timeout, in milliseconds, so each phase gets
     * the full value.
     */
    private final int timeout;
    private final String userAgent;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT, null);
    }

    public HttpUtils(int timeoutMs) {
        this(timeoutMs, null);
    }

    public HttpUtils(String userAgent) {
        this(DEFAULT_TIMEOUT, userAgent);
    }

    private HttpUtils(int timeoutMs, String userAgent) {
        this.timeout = timeoutMs;
        this.userAgent = userAgent;
    }

    /** 不保留响应缓存，每次请求都访问网络 */
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMs) {
        return this;
    }

    public <T> HttpHandler send(final HttpMethod method, final String url, final RequestParams params,
                                final RequestCallBack<T> callBack) {
        final HttpHandler handler = new HttpHandler();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                HttpException error = null;
                try {
                    // A null params is replaced by an empty one, so request() can read its lists
                    // without null checks.
                    body = request(method, url, params == null ? new RequestParams() : params);
                } catch (HttpException e) {
                    error = e;
                } catch (Exception e) {
                    error = new HttpException(e);
                }
                deliver(handler, callBack, body, error);
            }
        });
        return handler;
    }

    private String request(HttpMethod method, String url, RequestParams params) throws Exception {
        String query = params.getQueryString();
        if (query.length() > 0) {
            // Query parameters are appended to any existing query: for url a?x=1 and query y=2 the
            // result is a?x=1&y=2.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // The HttpMethod constant names are HTTP verbs, so name() gives GET or POST.
            conn.setRequestMethod(method.name());
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            for (String[] header : params.getHeaders()) {
                // addRequestProperty keeps earlier values of the same name, so repeated headers
                // are all sent. A null value is sent as an empty string.
                conn.addRequestProperty(header[0], header[1] == null ? "" : header[1]);
            }
            // Only POST sends the body parameters, as a UTF-8 form; for GET they are not sent.
            if (method == HttpMethod.POST) {
                byte[] data = params.getBodyString().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            int status = conn.getResponseCode();
            // Redirects that were not followed and all error statuses end up here. Example: a 404
            // throws with code 404 and the server's reason phrase, or with HTTP 404 when the
            // server gives no phrase.
            if (status >= 300) {
                String reason = conn.getResponseMessage();
                throw new HttpException(status, reason == null ? "HTTP " + status : reason);
            }
            return Ut.readStream(conn.getInputStream());
        } finally {
            // Runs on both success and failure, after the body has been read.
            conn.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(final HttpHandler handler, final RequestCallBack<T> callBack,
                                    final String body, final HttpException error) {
        // With no callback the result is dropped, but the request has still been made.
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked on the main thread just before the callback runs, so a
                // cancel() made earlier suppresses it. The network request itself is not stopped.
                if (handler.isCancelled()) {
                    return;
                }
                if (error != null) {
                    callBack.onFailure(error, error.getMessage());
                } else {
                    // onSuccess receives the body text as ResponseInfo.result.
                    callBack.onSuccess(new ResponseInfo<T>((T) body));
                }
            }
        });
    }
}
