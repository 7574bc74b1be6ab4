package com.welvaren.sdk.base.push.region;

/**
 * Push region "en": loaded by name in Region.init.
 */
public class RegionEn extends Region {

    public RegionEn() {
        mainDomain = "example.com";
    }
}
