package com.android.launcher3;

/** Outcome of a billing call: the store's response code (0 is OK) and its debug message. */
public final class StoreResult {
    public int responseCode;
    public String debugMessage = "";

    public StoreResult() {
    }

    public StoreResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
