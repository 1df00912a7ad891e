/*
 * Turns activity callbacks into one shared process lifecycle by counting started and resumed
 * activities. Events go to the static INSTANCE only when a count crosses zero. attach must run
 * before any activity starts, so the counts see every callback.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/** Started while any activity is started, resumed while any is resumed. */
public final class ProcessLifecycleRegistry implements Application.ActivityLifecycleCallbacks {
    public static final LifecycleRegistry INSTANCE = new LifecycleRegistry(ProcessLifecycleProvider.INSTANCE);

    /**
     * Activity callbacks arrive on the main thread, so these counters are used without a lock.
     */
    private int mStarted;
    private int mResumed;

    public static void attach(Application app) {
        app.registerActivityLifecycleCallbacks(new ProcessLifecycleRegistry());
        // Moves INSTANCE to CREATED as soon as the callbacks are attached.
        INSTANCE.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    private static void moveIfZero(int count, Lifecycle.Event event) {
        if (count == 0) {
            INSTANCE.handleLifecycleEvent(event);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment passes the old count, so ON_START fires only when the count goes from 0
        // to 1.
        moveIfZero(mStarted++, Lifecycle.Event.ON_START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveIfZero(mResumed++, Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pre-decrement passes the new count, so ON_PAUSE fires only when the count goes from 1 to
        // 0; two resumed activities need two pauses.
        moveIfZero(--mResumed, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        moveIfZero(--mStarted, Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
