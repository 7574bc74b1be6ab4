/*
 * URLs fixed when the class initializes: baseUrl copies ServerConfig.baseUrl at that moment and
 * socialLogUrl builds on it, so later reassignments of ServerConfig.baseUrl reach neither.
 */
package com.welvaren.sdk;

/**
 * 社交接口地址：baseUrl 与 ServerConfig.baseUrl 相同，backupBaseUrl 为备用地址，socialLogUrl 为社交日志上报地址
 */
public class ApiConfig {

    public static String baseUrl = ServerConfig.baseUrl;

    public static String backupBaseUrl = "https://api-backup.example.com/";

    public static String socialLogUrl = baseUrl + "log/social/event";
}
