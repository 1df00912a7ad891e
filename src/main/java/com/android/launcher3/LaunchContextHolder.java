/*
 * Holds the main-thread coroutine dispatcher as a shared static context.
 */
package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class LaunchContextHolder {
    public static final CoroutineContext launchContext = Dispatchers.getMain();
}
