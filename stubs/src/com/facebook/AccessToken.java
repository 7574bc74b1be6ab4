// Stand-in for the Facebook SDK's AccessToken that lets the SDK's code run: the signed-in user's token,
// held in memory. A stand-in login sets it; a test or the example may set it directly.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** null signs the user out. */
    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
