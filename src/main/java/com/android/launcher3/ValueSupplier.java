package com.android.launcher3;

/** Supplies a value each time it is asked. */
public interface ValueSupplier {
    Object get();
}
