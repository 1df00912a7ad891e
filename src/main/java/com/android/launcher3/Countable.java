/*
 * Kotlin function type that also reports an integer count through getCount.
 */
package com.android.launcher3;

import kotlin.Function;

public interface Countable<R> extends Function<R> {
    int getCount();
}
