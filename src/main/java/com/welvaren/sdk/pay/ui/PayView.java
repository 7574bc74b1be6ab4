package com.welvaren.sdk.pay.ui;

import com.welvaren.sdk.pay.core.page.base.PayViewBase;

/**
 * SDK 真正支付所依赖的view，也就是 {@link com.welvaren.sdk.pay.core.page.base.PayViewBase PayViewBase}.
 *
 *
 */
interface PayView extends PayViewBase {
}
