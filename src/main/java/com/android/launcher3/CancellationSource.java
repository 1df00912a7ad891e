/*
 * Tracks one cancelled flag and the callbacks waiting on it. A callback added after cancellation
 * runs at once on the caller's thread instead of being stored. cancel fires the stored callbacks
 * only on its first call; later calls do nothing.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** Lets the caller give up on a location call; flag 1 starts it cancelled. */
public final class CancellationSource {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean canceled;

    public CancellationSource(int flags) {
        canceled = (flags & 1) != 0;
    }

    public synchronized void onCancel(Runnable listener) {
        if (canceled) {
            listener.run();
        } else {
            listeners.add(listener);
        }
    }

    public synchronized void cancel() {
        if (!canceled) {
            canceled = true;
            listeners.forEach(Runnable::run);
        }
    }
}
