/*
 * Checks whether a country has a given payment method by searching the channel list held by
 * PayManager.
 */
package com.welvaren.sdk.pay.ui2;

import com.welvaren.sdk.pay.core.PayManager;
import com.welvaren.sdk.pay.core.channel.PayChannel;
import com.welvaren.sdk.pay.core.channel.PayWay;

/**
 * 按服务端支付配置判断某国家是否开放某支付方式.
 */
class PayRegionChecker {

    /**
     * @param country 国家名称, 如 "Vietnam"
     * @param channel 支付方式名称 (不分大小写), 如 "travellet"
     */
    static boolean isEnabled(String country, String channel) {
        // Returns true at the first match. Several channels may share a country name, and all of
        // them are searched before false is returned.
        for (PayChannel payChannel : PayManager.getInstance().getChannels()) {
            // The country comparison is case-sensitive, unlike the pay-way name, and a null
            // country throws NullPointerException.
            if (country.equals(payChannel.getCountryName())) {
                for (PayWay way : payChannel.getPayWays()) {
                    if (channel.equalsIgnoreCase(way.getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
