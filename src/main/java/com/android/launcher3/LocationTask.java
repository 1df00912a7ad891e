package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/**
 * The task of a call made through the location client. Continuations are queued in listeners
 * (each a LocationTaskCallbacks) and handed to the task by dispatch(); each runs once, when the
 * task completes (at once if it has).
 */
public class LocationTask<T> extends LocationTaskResult<T> {
    public final List<Object> listeners = new ArrayList<>();

    public final void dispatch() {
        List<Object> queued;
        synchronized (listeners) {
            queued = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object listener : queued) {
            addOnCompleteListener(Runnable::run, (LocationTaskCallbacks) listener);
        }
    }
}
