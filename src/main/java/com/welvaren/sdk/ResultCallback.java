/*
 * Request outcome: onSuccess carries no data, onFailure carries a reason string.
 */
package com.welvaren.sdk;

/**
 * 请求结果回调.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(String reason);
}
