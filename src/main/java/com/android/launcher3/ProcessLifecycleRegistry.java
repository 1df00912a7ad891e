package com.android.launcher3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the whole process: created once attached, started while any activity is started
 * and resumed while any is resumed. {@link ProcessLifecycleProvider} owns it.
 */
public final class ProcessLifecycleRegistry implements Application.ActivityLifecycleCallbacks {
    public static final LifecycleRegistry INSTANCE = new LifecycleRegistry(ProcessLifecycleProvider.INSTANCE);

    private static boolean sAttached;
    private int mStarted;
    private int mResumed;

    /** Called once from the application's onCreate, on the main thread. */
    public static void attach(Application app) {
        if (sAttached) {
            return;
        }
        sAttached = true;
        app.registerActivityLifecycleCallbacks(new ProcessLifecycleRegistry());
        INSTANCE.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) {
            INSTANCE.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mResumed++ == 0) {
            INSTANCE.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--mResumed == 0) {
            INSTANCE.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mStarted == 0) {
            INSTANCE.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation alone does not move the process lifecycle; starting does.
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // No process state to save.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Stopping already moved the process lifecycle down.
    }
}
