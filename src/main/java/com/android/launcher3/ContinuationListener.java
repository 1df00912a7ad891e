package com.android.launcher3;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on its executor when the task it listens to completes, and completes
 * newTask with what the continuation returns (or the exception it throws).
 */
public final class ContinuationListener implements LocationTaskCallbacks {
    /** Mode: the continuation runs only after a success; a failure goes straight to newTask. */
    public static final int ON_SUCCESS = 0;
    /** Mode: the continuation runs whatever the outcome. */
    public static final int ALWAYS = 1;

    private final Executor executor;
    private final TaskListenerWrapper continuation;
    private final LocationTask<Object> newTask;
    private final int mode;

    public ContinuationListener(Executor executor, TaskListenerWrapper continuation,
            LocationTask<Object> newTask, int mode) {
        this.executor = executor;
        this.continuation = continuation;
        this.newTask = newTask;
        this.mode = mode;
    }

    @Override
    public void onComplete(LocationTaskResult<?> task) {
        if (mode == ON_SUCCESS && !task.isSuccessful()) {
            newTask.setException(task.getException());
            return;
        }
        executor.execute(() -> {
            try {
                newTask.setResult(continuation.then(task));
            } catch (RuntimeException e) {
                newTask.setException(e);
            }
        });
    }
}
