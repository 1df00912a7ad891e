package com.android.launcher3;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/**
 * Executors for callbacks that must reach the UI, such as the biometric prompt's.
 */
public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    /** Runs tasks on the context's main thread. */
    public static Executor getMainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
