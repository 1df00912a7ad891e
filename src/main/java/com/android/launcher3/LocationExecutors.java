/*
 * A shared Executor that posts each task to a Handler on the main looper, so tasks run later on
 * the main thread in the order they were posted.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Location results go to views: they arrive on the main thread. */
public final class LocationExecutors {
    public static final Executor defaultExecutor = new Handler(Looper.getMainLooper())::post;
}
