package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The result of an asynchronous call (a location, a removal...): completes once, with a value or
 * an exception. Listeners added before or after completion run once, on their executors.
 */
public class LocationTaskResult<T> extends ResultTask {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public final synchronized boolean isComplete() {
        return complete;
    }

    public final synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The value; throws if the task is not complete or failed. */
    public final synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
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

    /** Completes with value; false when the task was complete already. */
    public final boolean setResult(T value) {
        return complete(value, null);
    }

    /** Completes with a failure; false when the task was complete already. */
    public final boolean setException(Exception e) {
        return complete(null, e);
    }

    public final LocationTaskResult<T> addOnCompleteListener(Executor executor, LocationTaskCallbacks listener) {
        return enqueue(() -> executor.execute(() -> listener.onComplete(this)));
    }

    public final LocationTaskResult<T> addOnSuccessListener(Executor executor, SuccessListener<? super T> listener) {
        return enqueue(() -> {
            if (isSuccessful()) {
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
        notify.run();
        return this;
    }

    private boolean complete(T value, Exception e) {
        List<Runnable> toNotify;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            toNotify = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable notify : toNotify) {
            notify.run();
        }
        return true;
    }
}
