/*
 * A cancel flag. It is volatile, so a cancel made on any thread is seen when the result is
 * delivered.
 */
package com.welvaren.xutils.http;

/**
 * 一次请求的句柄：cancel 后不再回调
 */
public class HttpHandler {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
