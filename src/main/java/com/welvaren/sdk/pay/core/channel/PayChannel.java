/*
 * Base class for one country's channel. Subclasses supply only the country name; the code and pay
 * ways are set from outside. The pay way list starts empty, not null.
 */
package com.welvaren.sdk.pay.core.channel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个国家(地区)的支付渠道，包含该国家支持的支付方式.
 */
public abstract class PayChannel {
    private String countryCode;
    private List<PayWay> payWays = new ArrayList<PayWay>();

    /**
     * 国家名称，如 "Vietnam".
     */
    public abstract String getCountryName();

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<PayWay> getPayWays() {
        return payWays;
    }

    /**
     * Stores the given list itself; passing null makes getPayWays return null.
     */
    public void setPayWays(List<PayWay> payWays) {
        this.payWays = payWays;
    }
}
