package com.android.launcher3;

import android.util.Log;

import projekt.launcher.payments.PurchaseManager;

/** The purchase check: a purchase of the pro item counts only when the store's signature verifies. */
public final class PurchaseHandler {
    /** Key of the store's public key among the hidden strings. */
    private static final long STORE_KEY = -4575897538310L;

    private final PurchaseManager manager;

    public PurchaseHandler(PurchaseManager manager) {
        this.manager = manager;
    }

    public final void handlePurchase(StorePurchase purchase) {
        if (!purchase.verify(EncodedStrings.decode(STORE_KEY))) {
            Log.w("PurchaseHandler", "Purchase " + purchase.purchaseToken() + " failed the check");
            manager.updateState(PurchaseManager.STATE_UNPAID);
            return;
        }
        manager.updateState(PurchaseManager.STATE_PAID);
    }
}
