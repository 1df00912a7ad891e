package com.android.launcher3;

import androidx.lifecycle.MxWr6DDnWuWk;

public final class ProcessLifecycleProvider implements LifecycleProvider {
    /**
     * Shared instance whose lifecycle is always ProcessLifecycleRegistry.INSTANCE.
     */
    public static final ProcessLifecycleProvider INSTANCE = new ProcessLifecycleProvider();

    @Override
    public final MxWr6DDnWuWk getLifecycle() {
        return ProcessLifecycleRegistry.INSTANCE;
    }
}
