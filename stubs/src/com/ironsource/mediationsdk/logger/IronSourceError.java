// Stand-in for IronSource's IronSourceError that lets the SDK's code run: why an ad could not be shown.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
