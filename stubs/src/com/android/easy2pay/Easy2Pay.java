// Stand-in for the Easy2Pay carrier-billing SDK that lets the SDK's code run (no carrier behind it). Billing
// answers unpaid: purchase reports a charging error (306) to the listener. Only a test's own call to
// setPaidForTests(true) makes purchases succeed; nothing in the SDK or the example may call it.
package com.android.easy2pay;

import android.content.Context;

public class Easy2Pay {

    public enum Language {
        TH
    }

    private static boolean paid;
    private static int txCount;

    private Easy2PayListener listener;

    public Easy2Pay(Context context, String merchantId, String secret, int timeoutSeconds, boolean showProgress, Language language) {
    }

    /** For tests only. */
    public static synchronized void setPaidForTests(boolean isPaid) {
        paid = isPaid;
    }

    public void setEasy2PayListener(Easy2PayListener easy2PayListener) {
        listener = easy2PayListener;
    }

    public void purchase(String ptxId, String userId, String priceId) {
        if (listener == null) {
            return;
        }
        boolean isPaid;
        String txId;
        synchronized (Easy2Pay.class) {
            isPaid = paid;
            txId = "tx" + (++txCount);
        }
        if (isPaid) {
            listener.onPurchaseResult(ptxId, userId, txId, priceId, 100, "charged");
        } else {
            listener.onError(ptxId, userId, txId, 306, "not charged");
        }
    }
}
