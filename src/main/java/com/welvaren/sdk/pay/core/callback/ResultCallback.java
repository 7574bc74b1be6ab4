/*
 * Receives a pay page's results in a params object keyed by action, such as the channel list under
 * "updateChannelList".
 */
package com.welvaren.sdk.pay.core.callback;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * 支付页面向调用方回报结果.
 */
public interface ResultCallback {
    void onResult(SsjjHaiWaiParams result);
}
