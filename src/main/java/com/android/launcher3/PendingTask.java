package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** The outcome of work run by a {@link TaskChain}: a result or an exception, once complete. */
public final class PendingTask {
    private final List<TaskChain.Listener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Calls the listener once the task completes, at once if it already has. */
    public PendingTask addListener(TaskChain.Listener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onTaskComplete(this);
        return this;
    }

    final void complete(Object value, Exception error) {
        List<TaskChain.Listener> toCall;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskChain.Listener listener : toCall) {
            listener.onTaskComplete(this);
        }
    }
}
