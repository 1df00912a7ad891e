/*
 * Keeps one process-wide flag for whether the launcher is active. The holder is created lazily and
 * tied to the process lifecycle: process start and stop each become a SwitchRunnable posted on the
 * main thread, while setActive and isActive write and read the flag.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class ActivityHolder {
    private static ActivityHolder sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a write made on one thread is seen by readers on other threads.
     */
    private volatile boolean mActive;

    public static ActivityHolder get() {
        if (sInstance == null) {
            sInstance = new ActivityHolder();
            // Registering inside the null check attaches the lifecycle observer only when the
            // holder is first created.
            ProcessLifecycleProvider.INSTANCE.getLifecycle().addObserver(new ActivityHolderListener(sInstance));
        }
        return sInstance;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public boolean isActive() {
        return mActive;
    }

    public static class ActivityHolderListener implements DefaultLifecycleObserver {
        public final ActivityHolder holder;

        public ActivityHolderListener(ActivityHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            holder.mHandler.post(new SwitchRunnable(this));
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            holder.mHandler.post(new SwitchRunnable(holder));
        }
    }
}
