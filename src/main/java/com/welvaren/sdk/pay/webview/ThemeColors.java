/*
 * Holds the colour strings and selected-icon name that views read when they are built. The orange
 * defaults are replaced by a blue set once applyBlueTheme runs for a non-default brand.
 */
package com.welvaren.sdk.pay.webview;

import com.welvaren.sdk.base.ui.BrandInfo;

public class ThemeColors {
    // orange
    public static String primaryColor = "#FFFF6B23";
    public static String primaryAlphaColor = "#4DFF6B23";
    public static String accentColor = "#FFFF7E40";
    public static String accentLightColor = "#FFFFA740";
    public static String selectedIconName = "ic_selected.png";

    /**
     * Has an effect only when BrandInfo reports a non-default theme. Views built earlier keep the
     * old colours, so call this before building any. Nothing here switches back to orange.
     */
    public static void applyBlueTheme() {
        if (!BrandInfo.getInstance().isDefaultTheme()) {
            // blue
            primaryColor = "#FF409AFF";
            primaryAlphaColor = "#4D409AFF";
            accentColor = "#FF2280FF";
            accentLightColor = "#FF72C2FF";
            selectedIconName = "ic_selected_blue.png";
        }
    }
}
