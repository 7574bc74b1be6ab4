/*
 * The constant names are used directly as the HTTP request method.
 */
package com.welvaren.xutils.http.client;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET, POST
}
