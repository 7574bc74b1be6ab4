package com.welvaren.sdk.config;

/**
 * Holds the one SdkConfigManager that getInstance hands out.
 */
enum SdkConfigHolder {

    INSTANCE;

    private final SdkConfigManager manager;

    SdkConfigHolder() {
        this.manager = new SdkConfigManager();
    }

    public SdkConfigManager getManager() {
        return manager;
    }
}
