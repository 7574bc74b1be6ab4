/*
 * A plain data holder for one pay way. It holds ids, a display name, icons, money limits as
 * strings, rebate text, the provider and type, and an optional list of sub ways. ChannelListView
 * uses the limits to filter ways, the name, logo and rebate to draw list cells, and the ids to
 * build the web pay URL.
 */
package com.welvaren.sdk.pay.core.channel;

import com.welvaren.sdk.pay.core.type.PayProvider;
import com.welvaren.sdk.pay.core.type.PayType;

import java.util.List;

/**
 * 一种支付方式 (服务端 new_config 中的一项). 有子渠道时为二级渠道.
 */
public class PayWay {
    /**
     * Sent as payway_id in the web pay URL.
     */
    private int payWayId;
    private String name;
    /**
     * Sent as channel_id in the web pay URL.
     */
    private String channelId;
    private String icon;
    /**
     * The limits are strings. They go to TradeInfoChecker.isInRange with the trade money, and when
     * both are empty the list shows no range.
     */
    private String maxMoney;
    private String minMoney;
    /**
     * Shown as the cell's badge in the list.
     */
    private String rebate;
    private int sort;
    private PayWay parent;
    private String parentIcon;
    /**
     * Null or empty means the way pays directly. Otherwise choosing it opens a sub list, and the
     * way counts as available only if some sub way is.
     */
    private List<PayWay> subWays;
    private PayType payType;
    /**
     * EASY2PAY sends the payment to the Easy2Pay flow instead of the web page.
     */
    private PayProvider provider;
    /**
     * The list cell shows this logo, not icon.
     */
    private String logo;

    public int getPayWayId() {
        return payWayId;
    }

    public void setPayWayId(int payWayId) {
        this.payWayId = payWayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setParent(PayWay parent) {
        this.parent = parent;
    }

    public void setParentIcon(String parentIcon) {
        this.parentIcon = parentIcon;
    }

    public List<PayWay> getSubWays() {
        return subWays;
    }

    public void setSubWays(List<PayWay> subWays) {
        this.subWays = subWays;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public PayProvider getProvider() {
        return provider;
    }

    public void setProvider(PayProvider provider) {
        this.provider = provider;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
