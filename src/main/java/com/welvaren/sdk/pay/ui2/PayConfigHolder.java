/*
 * Static registry of legacy-panel channel configs keyed by integer channel code, plus two separate
 * GoPay fields. PayChannelView reads it while it builds buttons and switches channels.
 */
package com.welvaren.sdk.pay.ui2;

import com.welvaren.sdk.base.config.PayChannelInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版支付面板的渠道配置, 按渠道码 (1000-2000) 保存; 由接入方在打开面板前放入.
 */
public class PayConfigHolder {
    /** GoPay: 马来西亚 (1404) 与其他国家 (1405) */
    public static PayChannelInfo goPayMalaysia;
    public static PayChannelInfo goPayOther;

    /**
     * Plain HashMap with no synchronization; put replaces any earlier entry for the same code.
     */
    private static final Map<Integer, PayChannelInfo> channels = new HashMap<Integer, PayChannelInfo>();

    public static void put(int code, PayChannelInfo info) {
        channels.put(code, info);
    }

    public static PayChannelInfo get(int code) {
        // Returns null for any code never put, which PayChannelView treats as an unconfigured
        // channel.
        return channels.get(code);
    }
}
