/*
 * A one-shot result holder: the first setResult or setException completes it, and later attempts
 * return false. Listeners added before completion wait in pending and run when it completes, while
 * listeners added afterwards run at once on the caller's thread. The monitor guards the state, but
 * listeners run outside it.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class LocationTaskResult<T> extends ResultTask {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public final synchronized boolean isSuccessful() {
        // A task completed with a null result still counts as successful.
        return complete && exception == null;
    }

    public final synchronized T getResult() {
        if (!complete || exception != null) {
            // The stored exception, if any, becomes the cause of the thrown exception.
            throw new IllegalStateException("Task is not complete or failed", exception);
        }
        return result;
    }

    public final synchronized Exception getException() {
        return exception;
    }

    @Override
    public final Object result() {
        return getResult();
    }

    public final boolean setResult(T value) {
        return complete(value, null);
    }

    public final boolean setException(Exception e) {
        return complete(null, e);
    }

    public final LocationTaskResult<T> addOnCompleteListener(Executor executor, LocationTaskCallbacks listener) {
        return enqueue(() -> executor.execute(() -> listener.onComplete(this)));
    }

    public final LocationTaskResult<T> addOnSuccessListener(Executor executor, SuccessListener<? super T> listener) {
        return enqueue(() -> {
            if (isSuccessful()) {
                // Reads result without the lock. That is sound because complete() sets the result
                // only once, before this runs.
                executor.execute(() -> listener.onSuccess(result));
            }
        });
    }

    private LocationTaskResult<T> enqueue(Runnable notify) {
        synchronized (this) {
            if (!complete) {
                pending.add(notify);
                return this;
            }
        }
        // Runs after the lock is released, so other threads are not blocked on this task's monitor
        // while the listener works.
        notify.run();
        return this;
    }

    private boolean complete(T value, Exception e) {
        synchronized (this) {
            if (complete) {
                // For example, setResult(a) returns true, then setException(e) returns false and
                // getResult still returns a.
                return false;
            }
            complete = true;
            result = value;
            exception = e;
        }
        // Once complete, nothing is added to pending any more.
        for (Runnable notify : pending) {
            // Listeners run on the thread that completed the task, in the order they were added,
            // and each hands off to its own executor.
            notify.run();
        }
        pending.clear();
        return true;
    }
}
