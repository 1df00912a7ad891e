/*
 * Turns a finished location task into the outcome of a completion source and returns that source's
 * task for chaining. A failure passes on the task's exception; in any mode other than 1 a null
 * location still counts as success.
 */
package com.android.launcher3;

import android.location.Location;

/** Passes a location task's outcome to a completion source (mode 1: null fails it). */
public final class TaskListenerWrapper {
    private final CompletionSource<Location> source;
    private final int mode;

    public TaskListenerWrapper(CompletionSource<Location> source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    public Object then(LocationTaskResult<?> task) {
        if (!task.isSuccessful()) {
            source.trySetException(task.getException());
        } else if (task.getResult() == null && mode == 1) {
            source.trySetException(new IllegalStateException("No location available"));
        } else {
            // Reached for every success except a null result in mode 1, so other modes can deliver
            // a null Location.
            source.trySetResult((Location) task.getResult());
        }
        return source.task;
    }
}
