/*
 * Completion record for a task. complete stores the result and the error, then notifies the
 * listeners that are waiting; addListener called after completion runs the listener at once.
 * isSuccessful needs both completion and a null exception.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public final class PendingTask {
    private final List<TaskChain.Listener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public PendingTask addListener(TaskChain.Listener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Runs on the caller's thread, outside the lock.
        listener.onTaskComplete(this);
        return this;
    }

    void complete(Object value, Exception error) {
        synchronized (this) {
            complete = true;
            result = value;
            exception = error;
        }
        // Listeners are called in the order they were added.
        for (TaskChain.Listener listener : listeners) {
            listener.onTaskComplete(this);
        }
    }
}
