// Stand-in for Google Play services' ConnectionResult that lets the SDK's code run: why a connection failed.
// The stand-in has no resolution screens, so hasResolution() is false and starting one throws.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
    }
}
