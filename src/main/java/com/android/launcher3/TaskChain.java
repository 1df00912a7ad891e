package com.android.launcher3;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Runs work on an executor; each piece of work completes a {@link PendingTask}. */
public final class TaskChain {

    /** Told when a task completes, successfully or not. */
    public interface Listener {
        Object onTaskComplete(PendingTask task);
    }

    private final Executor executor;

    public TaskChain(Executor executor) {
        this.executor = executor;
    }

    public final PendingTask run(Callable<?> work) {
        PendingTask task = new PendingTask();
        executor.execute(() -> {
            Object value;
            try {
                value = work.call();
            } catch (Exception e) {
                task.complete(null, e);
                return;
            }
            task.complete(value, null);
        });
        return task;
    }

    /** Waits until every task has completed or the timeout passed; true if all completed. */
    public static boolean awaitAll(List<PendingTask> tasks, long timeoutMillis) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(tasks.size());
        for (PendingTask task : tasks) {
            task.addListener(new MultiTypeDelegate(latch));
        }
        return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
