/*
 * Holds region display flags parsed from a JSON config: whether only Vietnam is shown, whether the
 * new Vietnam logo is used, and a logo string.
 */
package com.welvaren.sdk.config;

import com.welvaren.utils.Ut;

import org.json.JSONObject;

public class RegionConfig {
    boolean onlyShowVietnam = false;
    boolean useNewVietnamLogo = true;        // 是否显示新的越南Logo
    String travelletLogo = "";

    public RegionConfig() {

    }

    public RegionConfig parse(JSONObject config) {
        if (config != null) {
            // Only the text "true" in any letter case sets a flag. A missing key or any other
            // value gives false, so parsing drops useNewVietnamLogo's default of true when the key
            // is absent.
            onlyShowVietnam = "true".equalsIgnoreCase(Ut.getJsonString(config, "onlyShowVietnam", ""));
            useNewVietnamLogo = "true".equalsIgnoreCase(Ut.getJsonString(config, "useNewVietnamLogo", ""));
            travelletLogo = Ut.getJsonString(config, "travelletLogo", "");
        }
        return this;
    }
}
