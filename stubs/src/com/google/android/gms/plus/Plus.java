// Stand-in for Google Plus' entry class that lets the SDK's code run: the API and scope a GoogleApiClient adds.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {

    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");

    private Plus() {
    }
}
