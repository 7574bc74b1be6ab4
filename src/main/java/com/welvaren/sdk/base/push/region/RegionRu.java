package com.welvaren.sdk.base.push.region;

/**
 * Push region "ru": loaded by name in Region.init.
 */
public class RegionRu extends Region {

    public RegionRu() {
        mainDomain = "ru.example.com";
    }
}
