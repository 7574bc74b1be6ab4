/*
 * A pay channel with the fixed country name "Philippines"; everything else is inherited.
 */
package com.welvaren.sdk.pay.core.channel.country;

import com.welvaren.sdk.pay.core.channel.PayChannel;

public class PhilippinesPayChannel extends PayChannel {
    @Override
    public String getCountryName() {
        return "Philippines";
    }
}
