/*
 * Kotlin function type marker for functions of twelve parameters returning R.
 */
package com.android.launcher3;

import kotlin.Function;

public interface Function12<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> extends Function<R> {
}
