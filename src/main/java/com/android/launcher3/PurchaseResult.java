package com.android.launcher3;

/**
 * The answer of the billing service to a request: 0 is OK, anything else an error code.
 */
public final class PurchaseResult {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public final int responseCode;

    public PurchaseResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
