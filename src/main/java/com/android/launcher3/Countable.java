package com.android.launcher3;

/**
 * Function variant that also exposes a count through getCount.
 */
public interface Countable<R> extends Function<R> {
    int getCount();
}
