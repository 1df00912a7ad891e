/*
 * Owns one lazily started background HandlerThread that serves as the app's serial worker. Every
 * executor handed out posts to its handler, so tasks run one by one in post order.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.Executor;

public final class WorkerThreads {

    public interface TaskCallback {
        void execute();
    }

    private static final CountdownHolder sBoosts = new CountdownHolder();
    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        // synchronized keeps concurrent first calls from starting two threads.
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("launcher-worker", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static Executor serialExecutor() {
        return getHandler()::post;
    }

    /** Call on the worker thread. */
    public static void setPriority(int priority) {
        Process.setThreadPriority(priority);
    }

    public static void runBoosted(TaskCallback callback) {
        Handler handler = getHandler();
        // Posted at the front so that the priority raise runs before tasks already queued. The
        // count changes only on the worker thread, and only the first of nested boosts raises
        // priority.
        handler.postAtFrontOfQueue(() -> {
            if (sBoosts.mCount++ == 0) {
                setPriority(Process.THREAD_PRIORITY_FOREGROUND);
            }
        });
        handler.post(new SwitchRunnable(callback));
        handler.post(new SwitchRunnable(sBoosts));
    }
}
