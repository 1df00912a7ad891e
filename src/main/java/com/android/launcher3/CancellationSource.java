package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the caller of a location call give up on it: the call and its completion source listen
 * for cancel().
 */
public final class CancellationSource {
    /** Flag: the source starts out cancelled. */
    public static final int CANCELED = 1;

    private final List<Runnable> listeners = new ArrayList<>();
    private boolean canceled;

    public CancellationSource(int flags) {
        this.canceled = (flags & CANCELED) != 0;
    }

    public synchronized boolean isCancellationRequested() {
        return canceled;
    }

    /** Runs listener on cancel(), or at once when the source is cancelled already. */
    public void onCancel(Runnable listener) {
        synchronized (this) {
            if (!canceled) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    public void cancel() {
        List<Runnable> toRun;
        synchronized (this) {
            if (canceled) return;
            canceled = true;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) listener.run();
    }
}
