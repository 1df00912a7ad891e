/*
 * Links a finished location task to a follow-up task, so the continuation's return value becomes
 * newTask's result.
 */
package com.android.launcher3;

import java.util.concurrent.Executor;

/** Runs the continuation into newTask when the task completes (mode 0: on success only). */
public final class ContinuationListener implements LocationTaskCallbacks {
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
        // In mode 0, a failure skips the continuation. The same exception goes straight to newTask
        // on the completing thread, not through the executor.
        if (mode == 0 && !task.isSuccessful()) {
            newTask.setException(task.getException());
            return;
        }
        // Otherwise the continuation runs on the executor. This includes a failed task whenever
        // mode is not 0.
        executor.execute(() -> newTask.setResult(continuation.then(task)));
    }
}
