/*
 * Mutable pair of a billing response code and a debug message that defaults to an empty string
 * rather than null.
 */
package com.android.launcher3;

public final class StoreResult {
    public int responseCode;
    public String debugMessage = "";

    public StoreResult() {
    }

    public StoreResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
