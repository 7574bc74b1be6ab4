package com.welvaren.sdk.base.push.region;

/**
 * Push region "th": loaded by name in Region.init.
 */
public class RegionTh extends Region {

    public RegionTh() {
        mainDomain = "th.example.com";
    }
}
