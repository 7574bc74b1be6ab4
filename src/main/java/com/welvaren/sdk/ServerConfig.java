/*
 * Mutable static base URL; getBaseUrl reads it at each call, so reassignment affects later
 * requests.
 */
package com.welvaren.sdk;

/**
 * 平台服务器地址（以 "/" 结尾），测试与示例指向本地替身服务器
 */
public class ServerConfig {

    public static String baseUrl = "https://api.example.com/";

    public static String getBaseUrl() {
        return baseUrl;
    }
}
