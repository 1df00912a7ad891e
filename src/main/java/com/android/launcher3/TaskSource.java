package com.android.launcher3;

import java.util.concurrent.Executor;

/** Where the tasks of a {@link TaskRegistry} run: one worker thread, in submission order. */
public class TaskSource implements Executor {
    public final String name;
    private final Executor executor;

    public TaskSource(String name) {
        this.name = name;
        this.executor = WorkerThreads.serialExecutor();
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
