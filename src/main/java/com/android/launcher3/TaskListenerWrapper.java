package com.android.launcher3;

import android.location.Location;

/**
 * The continuation that hands a finished location task's outcome on to a completion source.
 */
public final class TaskListenerWrapper {
    /** Mode: a null location is passed on as the result. */
    public static final int NULLABLE = 0;
    /** Mode: a null location fails the source. */
    public static final int NON_NULL = 1;

    private final CompletionSource<Location> source;
    private final int mode;

    public TaskListenerWrapper(CompletionSource<Location> source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    /** Completes the source (unless it is already complete, e.g. cancelled); returns its task. */
    public Object then(LocationTaskResult<?> task) {
        if (!task.isSuccessful()) {
            source.trySetException(task.getException());
        } else if (task.getResult() == null && mode == NON_NULL) {
            source.trySetException(new IllegalStateException("No location available"));
        } else {
            source.trySetResult((Location) task.getResult());
        }
        return source.task;
    }
}
