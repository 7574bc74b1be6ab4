// Stand-in for Google Play services' Scope that lets the SDK's code run: an OAuth scope a GoogleApiClient asks for.
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
