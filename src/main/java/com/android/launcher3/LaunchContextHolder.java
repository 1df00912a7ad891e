package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * Context in which the settings screens launch their coroutines: the main thread, since they end
 * by touching preferences and views.
 */
public final class LaunchContextHolder {
    public static final CoroutineContext launchContext = Dispatchers.getMain();

    private LaunchContextHolder() {
    }
}
