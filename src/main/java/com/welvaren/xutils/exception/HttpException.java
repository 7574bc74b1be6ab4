/*
 * Carries the failure of one request. The code is the HTTP status when that status is 300 or
 * above; otherwise the exception wraps the causing exception and the code stays 0.
 */
package com.welvaren.xutils.exception;

/**
 * 请求失败：HTTP状态码 >= 300 时 exceptionCode 为状态码，网络异常时为 0
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
