/*
 * Listeners collected in the list are attached only when dispatch() runs.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** The task of a location client call; dispatch() hands the queued listeners to it. */
public class LocationTask<T> extends LocationTaskResult<T> {
    public final List<Object> listeners = new ArrayList<>();

    public final void dispatch() {
        for (Object listener : listeners) {
            // Runnable::run calls back on the completing thread, or at once if the task is already
            // done. An entry that is not a LocationTaskCallbacks throws ClassCastException here.
            addOnCompleteListener(Runnable::run, (LocationTaskCallbacks) listener);
        }
        // Cleared so a second dispatch() does not attach the same listeners again.
        listeners.clear();
    }
}
