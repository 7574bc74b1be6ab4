/*
 * Lists the payment providers that a payment can be routed through.
 */
package com.welvaren.sdk.pay.core.type;

/**
 * 支付服务商.
 */
public enum PayProvider {
    GMOL,
    EASY2PAY,
    PAYPAL,
    MYCARD,
    CODAPAY,
    PAGSMILE,
    UPAY,
    TRAVELLET,
    PLATMONEY,
    XSOLLA
}
