/*
 * A pay channel with the fixed country name "Vietnam"; everything else is inherited.
 */
package com.welvaren.sdk.pay.core.channel.country;

import com.welvaren.sdk.pay.core.channel.PayChannel;

public class VietnamPayChannel extends PayChannel {
    @Override
    public String getCountryName() {
        return "Vietnam";
    }
}
