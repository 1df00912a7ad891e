package com.android.launcher3;

/** Marks a class whose properties {@link PropertyReference} may point at. */
public interface PropertyContainer {
}
