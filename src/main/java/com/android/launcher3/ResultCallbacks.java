/*
 * Declares a callback that receives one purchase result to handle.
 */
package com.android.launcher3;

public interface ResultCallbacks {
    interface Listener {
        void handleBillingResult(PurchaseResult billingResult);
    }
}
