/*
 * Named Executor that posts every task to the single shared worker thread, where tasks from all
 * sources run in post order.
 */
package com.android.launcher3;

import java.util.concurrent.Executor;

public class TaskSource implements Executor {
    public final String name;
    private final Executor executor = WorkerThreads.serialExecutor();

    public TaskSource(String name) {
        this.name = name;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
