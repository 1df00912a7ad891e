package com.android.launcher3;

/**
 * Told when a location task completes, with the task (successful or not).
 */
public interface LocationTaskCallbacks {
    void onComplete(LocationTaskResult<?> task);
}
