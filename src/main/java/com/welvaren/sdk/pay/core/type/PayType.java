/*
 * Enumerates the payment kinds a channel can use; the constants carry no data of their own.
 */
package com.welvaren.sdk.pay.core.type;

/**
 * 支付类型. 有子渠道的二级渠道为 NONE.
 */
public enum PayType {
    NONE,
    NORMAL,
    POINT_CARD,
    POINT_CARD2,
    PLATFORM_COIN
}
