package com.welvaren.sdk.base.push.region;

/**
 * Push region "vn": loaded by name in Region.init.
 */
public class RegionVn extends Region {

    public RegionVn() {
        mainDomain = "vn.example.com";
    }
}
