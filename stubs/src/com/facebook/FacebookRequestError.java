// Stand-in for the Facebook SDK's FacebookRequestError that lets the SDK's code run: why a Graph request failed.
package com.facebook;

public class FacebookRequestError {

    private final int errorCode;
    private final String errorMessage;

    FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: errorCode: " + errorCode + ", errorMessage: " + errorMessage + "}";
    }
}
