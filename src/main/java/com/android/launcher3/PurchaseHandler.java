/*
 * Checks a purchase against the store key decoded from STORE_KEY and tells PurchaseManager the
 * resulting state.
 */
package com.android.launcher3;

import projekt.launcher.payments.PurchaseManager;

/** The purchase check: a purchase counts only when the store's signature verifies. */
public final class PurchaseHandler {
    /** Key of the store's public key among the hidden strings. */
    private static final long STORE_KEY = -4575897538310L;

    private final PurchaseManager manager;

    public PurchaseHandler(PurchaseManager manager) {
        this.manager = manager;
    }

    public final void handlePurchase(StorePurchase purchase) {
        boolean verified = purchase.verify(EncodedStrings.decode(STORE_KEY));
        // A failed check sets STATE_UNPAID, and every call overwrites any earlier state.
        manager.updateState(verified ? PurchaseManager.STATE_PAID : PurchaseManager.STATE_UNPAID);
    }
}
