package com.welvaren.sdk.pay.core.page.base;

/**
 * 承载支付页面的视图 (由 PayActivity 实现).
 */
public interface PayViewBase {
}
