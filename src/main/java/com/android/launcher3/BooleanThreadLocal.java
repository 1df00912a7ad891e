/*
 * Per-thread boolean flag that starts as false on every thread.
 */
package com.android.launcher3;

public final class BooleanThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
