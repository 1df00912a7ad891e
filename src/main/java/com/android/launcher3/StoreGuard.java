package com.android.launcher3;

/** Runs sections of work on a store one at a time, so each sees and leaves the store whole. */
public interface StoreGuard {
    /** Work on the store; its result is handed back. */
    interface Section<T> {
        T execute();
    }

    <T> T runCriticalSection(Section<T> section);
}
