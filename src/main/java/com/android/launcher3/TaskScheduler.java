/*
 * Runs each given Runnable on the main thread, queued behind messages already posted to its
 * looper.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

public final class TaskScheduler {
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable r) {
        sMain.post(r);
    }
}
