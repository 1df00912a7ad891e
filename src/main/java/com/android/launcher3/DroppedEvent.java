/*
 * Names the reasons for which events are counted as dropped; INVALID_PAYLOD is the only one.
 */
package com.android.launcher3;

public final class DroppedEvent {
    public enum Reason {
        INVALID_PAYLOD
    }
}
