package com.android.launcher3;

/** How many events of a transport context were dropped without upload, and why. */
public final class DroppedEvent {
    public enum Reason {
        CACHE_FULL, MAX_RETRIES_REACHED, INVALID_PAYLOD
    }

    public final String context;
    public final Reason reason;
    public final long count;

    public DroppedEvent(String context, Reason reason, long count) {
        this.context = context;
        this.reason = reason;
        this.count = count;
    }
}
