/*
 * Single-method callback for a finished purchase, carrying no result data.
 */
package com.welvaren.net;

/**
 * 支付结果回调.
 */
public interface SsjjPurchaseCallBackListener {

    void onPurchaseSuccess();
}
