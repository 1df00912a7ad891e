/*
 * Runs a section of code under a guard and returns the section's value.
 */
package com.android.launcher3;

public interface StoreGuard {
    interface Section<T> {
        T execute();
    }

    <T> T runCriticalSection(Section<T> section);
}
