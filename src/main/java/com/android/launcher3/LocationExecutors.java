package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where location results are delivered: the main thread, since they end up in views.
 */
public final class LocationExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final Executor defaultExecutor = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN.post(command);
        }
    };

    private LocationExecutors() {
    }
}
