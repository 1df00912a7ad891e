package com.android.launcher3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.Executor;

/**
 * The launcher's worker thread. It runs at background priority (10); boosted callbacks raise it to
 * foreground priority until the last of them is done.
 */
public final class WorkerThreads {

    /** Work handed to the worker thread. */
    public interface TaskCallback {
        void execute();
    }

    private static final CountdownHolder sBoosts = new CountdownHolder();
    private static HandlerThread sThread;
    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sThread = new HandlerThread("launcher-worker", Process.THREAD_PRIORITY_BACKGROUND);
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
        }
        return sHandler;
    }

    /** Runs tasks one after the other on the worker thread. */
    public static Executor serialExecutor() {
        Handler handler = getHandler();
        return handler::post;
    }

    public static void setPriority(int priority) {
        Process.setThreadPriority(sThread.getThreadId(), priority);
    }

    /** Runs the callback on the worker thread, raising its priority for queued and running work. */
    public static void runBoosted(TaskCallback callback) {
        Handler handler = getHandler();
        handler.postAtFrontOfQueue(() -> {
            if (sBoosts.mCount++ == 0) {
                setPriority(Process.THREAD_PRIORITY_FOREGROUND);
            }
        });
        handler.post(new SwitchRunnable(callback));
        // Counts the boost down once the callback ran; the last one restores priority 10.
        handler.post(new SwitchRunnable(sBoosts));
    }
}
