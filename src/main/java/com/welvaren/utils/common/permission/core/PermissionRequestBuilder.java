/*
 * Collects the settings of one runtime permission request through chained setters, each of which
 * stores one public field and returns the same object, so build() just returns it. request()
 * publishes the object in the static pending field and then starts the host activity by class
 * name. GrantActivityDelegate later reads pending in that host, runs the request and clears it.
 * with() must be called before request(), because request() dereferences activity and the delegate
 * iterates permissions. Only one request can wait at a time: a second request() before the first
 * is reported replaces pending.
 */
package com.welvaren.utils.common.permission.core;

import android.app.Activity;
import android.content.Intent;

import com.welvaren.utils.common.permission.callback.PermissionResultCallback;
import com.welvaren.utils.common.permission.callback.RationaleListener;

/**
 * A permission request run by GrantActivityDelegate inside the host activity
 * com.welvaren.sdk.GrantActivityProxy: request() hands itself over in {@link #pending} and starts
 * the host, which asks, shows the rationale and settings dialogs and reports to the callback.
 */
public class PermissionRequestBuilder {

    /** The request the next GrantActivityDelegate runs; cleared once reported. */
    public static PermissionRequestBuilder pending;

    /**
     * Only request() uses this, as the context that starts the host; the delegate checks, asks and
     * finishes in the host activity instead.
     */
    public Activity activity;
    /**
     * The varargs array is kept as given. The delegate asks for these, and report() puts each
     * entry, in this order, into either the granted list or the denied list.
     */
    public String[] permissions;
    /**
     * Has an effect only together with rationaleListener, which receives the four rationale texts
     * unchanged.
     */
    public boolean showRationale;
    /**
     * When set, a permission that is still denied with no rationale due after the system request
     * brings up a dialog built from the three settings texts.
     */
    public boolean showSettingsGuide;
    public String rationaleTitle;
    public String rationaleMessage;
    public String rationalePositiveText;
    public String rationaleNegativeText;
    public String settingsMessage;
    public String settingsPositiveText;
    public String settingsNegativeText;
    public RationaleListener rationaleListener;
    public PermissionResultCallback callback;

    public PermissionRequestBuilder with(Activity activity, String... permissions) {
        this.activity = activity;
        this.permissions = permissions;
        return this;
    }

    public PermissionRequestBuilder setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;
        return this;
    }

    public PermissionRequestBuilder setShowSettingsGuide(boolean showSettingsGuide) {
        this.showSettingsGuide = showSettingsGuide;
        return this;
    }

    public PermissionRequestBuilder setRationaleTitle(String rationaleTitle) {
        this.rationaleTitle = rationaleTitle;
        return this;
    }

    public PermissionRequestBuilder setRationaleMessage(String rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return this;
    }

    public PermissionRequestBuilder setRationalePositiveText(String rationalePositiveText) {
        this.rationalePositiveText = rationalePositiveText;
        return this;
    }

    public PermissionRequestBuilder setRationaleNegativeText(String rationaleNegativeText) {
        this.rationaleNegativeText = rationaleNegativeText;
        return this;
    }

    public PermissionRequestBuilder setSettingsMessage(String settingsMessage) {
        this.settingsMessage = settingsMessage;
        return this;
    }

    public PermissionRequestBuilder setSettingsPositiveText(String settingsPositiveText) {
        this.settingsPositiveText = settingsPositiveText;
        return this;
    }

    public PermissionRequestBuilder setSettingsNegativeText(String settingsNegativeText) {
        this.settingsNegativeText = settingsNegativeText;
        return this;
    }

    public PermissionRequestBuilder setRationaleListener(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    public PermissionRequestBuilder setCallback(PermissionResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequestBuilder build() {
        return this;
    }

    /**
     * pending is set before the host starts so that the host's onCreate finds it. The host is
     * named by a string, so it must be declared in the app's manifest or startActivity fails.
     */
    public void request() {
        pending = this;
        Intent intent = new Intent();
        intent.setClassName(activity, "com.welvaren.sdk.GrantActivityProxy");
        activity.startActivity(intent);
    }
}
