/*
 * Wraps a response code; OK, which is zero, is the success value to compare against.
 */
package com.android.launcher3;

public final class PurchaseResult {
    public static final int OK = 0;

    public final int responseCode;

    public PurchaseResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
