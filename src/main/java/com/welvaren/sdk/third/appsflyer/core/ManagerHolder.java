/*
 * Enum singleton holding the one AppsFlyerManager, which is built when the enum initializes.
 */
package com.welvaren.sdk.third.appsflyer.core;

enum ManagerHolder {

    INSTANCE;

    private final AppsFlyerManager manager;


    ManagerHolder() {
        this.manager = new AppsFlyerManager();
    }

    public AppsFlyerManager getManager() {
        return manager;
    }

}
