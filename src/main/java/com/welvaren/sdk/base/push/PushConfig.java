/*
 * Holds the push service endpoints as one process-wide singleton. init hands the language to
 * Region, builds the push domain from the region's main domain, and derives both request URLs from
 * it. The URLs are static, so they stay null until init has run once.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.push.region.Region;

/**
 *
 * 推送Sdk内部参数配置
 *
 */
public class PushConfig {

    public static String cloudUrl;


    public String domain;

    public static String storeTokenUrl;

    public final String thaiCode = "th";
    public final String englishCode = "en";
    public final String russianCode = "ru";
    public final String vietnamCode = "vn";


    public PushConfig() {
    }

    private static PushConfig instance = null;

    /**
     * Double-checked locking: only the first caller creates the instance, and the re-check inside
     * the lock stops two racing threads from both creating one.
     */
    public static PushConfig getInstance() {
        if (instance == null) {
            synchronized (PushConfig.class) {
                if (instance == null) {
                    instance = new PushConfig();
                }
            }
        }

        return instance;
    }


    public void init(Context context, String language) {
        Region.init(language);

        // The domain is the region's main domain with a "push." prefix, and both URLs below are
        // HTTPS paths on it.
        domain = "push." + Region.singleton().mainDomain;

        cloudUrl = "https://" + domain + "/cloud.php";

        storeTokenUrl = "https://" + domain + "/cloud/store/device_token";

    }
}
