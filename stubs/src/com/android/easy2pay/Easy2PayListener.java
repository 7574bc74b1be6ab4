// Stand-in for the Easy2Pay carrier-billing listener that lets the SDK's code run: events, purchase results and
// errors of a purchase.
package com.android.easy2pay;

public interface Easy2PayListener {

    void onEvent(String ptxId, String userId, String txId, int eventId, String eventMessage);

    void onPurchaseResult(String ptxId, String userId, String txId, String priceId, int result, String message);

    void onError(String ptxId, String userId, String txId, int errorCode, String errorMessage);
}
