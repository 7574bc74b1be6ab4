package com.welvaren.sdk.base.push.region;

import java.util.HashMap;

/**
 * Country code (as the pay configuration lists them) to push region; Region.init loads
 * "Region" + the capitalised region. An unlisted country gives null.
 */
public class RegionMap extends HashMap<String, String> {

    public RegionMap() {
        put("Global", "en");
        put("BR", "en");
        put("ID", "en");
        put("MY", "en");
        put("MM", "en");
        put("PH", "en");
        put("SG", "en");
        put("TR", "en");
        put("IN", "en");
        put("TH", "th");
        put("VN", "vn");
        put("RU", "ru");
    }
}
