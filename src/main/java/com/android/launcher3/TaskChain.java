/*
 * Runs callables on an executor and returns a PendingTask that completes with each callable's
 * value or exception; awaitAll blocks until a group of tasks has finished or a timeout passes.
 */
package com.android.launcher3;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class TaskChain {

    public interface Listener {
        Object onTaskComplete(PendingTask task);
    }

    private final Executor executor;

    public TaskChain(Executor executor) {
        this.executor = executor;
    }

    public PendingTask run(Callable<?> work) {
        PendingTask task = new PendingTask();
        executor.execute(() -> {
            Object value;
            try {
                value = work.call();
            } catch (Exception e) {
                // A failure completes the task with a null value and the exception; the return
                // keeps complete from being called a second time.
                task.complete(null, e);
                return;
            }
            task.complete(value, null);
        });
        return task;
    }

    public static void awaitAll(List<PendingTask> tasks, long timeoutMillis) throws InterruptedException {
        // An empty list gives a zero count, so the await returns at once.
        CountDownLatch latch = new CountDownLatch(tasks.size());
        for (PendingTask task : tasks) {
            task.addListener(new MultiTypeDelegate(latch));
        }
        // Returns once every listener has counted down or timeoutMillis has passed, whichever
        // comes first; the method does not report which.
        latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
