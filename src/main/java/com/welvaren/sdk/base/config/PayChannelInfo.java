/*
 * Holds one payment channel as given: the amount limits stay strings, and every field is fixed at
 * construction except subChannels. The sub-channel list is created empty and getSubChannels
 * returns that same list, so callers build a channel tree by adding children to it.
 */
package com.welvaren.sdk.base.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版支付面板 (pay.ui2) 的一个渠道: 渠道码、渠道 id、名称、金额限额和子渠道 (如银行、点卡面额).
 */
public class PayChannelInfo {
    private final String code;
    private final String id;
    private final String name;
    private final String minAmount;
    private final String maxAmount;
    /**
     * Never null; starts empty and fills only through the list that getSubChannels hands out.
     */
    private final List<PayChannelInfo> subChannels = new ArrayList<PayChannelInfo>();

    public PayChannelInfo(String code, String id, String name, String minAmount, String maxAmount) {
        this.code = code;
        this.id = id;
        this.name = name;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public List<PayChannelInfo> getSubChannels() {
        return subChannels;
    }
}
