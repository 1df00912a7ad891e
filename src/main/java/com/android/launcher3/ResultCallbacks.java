package com.android.launcher3;

/**
 * Callbacks of the billing connection.
 */
public interface ResultCallbacks {
    interface Listener {
        void handleBillingResult(PurchaseResult billingResult);
    }
}
