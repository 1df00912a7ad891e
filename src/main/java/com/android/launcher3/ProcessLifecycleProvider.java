/*
 * Singleton LifecycleProvider that returns the shared ProcessLifecycleRegistry, so every caller
 * observes one lifecycle.
 */
package com.android.launcher3;

import androidx.lifecycle.Lifecycle;

public final class ProcessLifecycleProvider implements LifecycleProvider {
    public static final ProcessLifecycleProvider INSTANCE = new ProcessLifecycleProvider();

    @Override
    public final Lifecycle getLifecycle() {
        return ProcessLifecycleRegistry.INSTANCE;
    }
}
