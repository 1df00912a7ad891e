/*
 * Callback run once when a LocationTaskResult finishes, with either a result or an exception.
 */
package com.android.launcher3;

public interface LocationTaskCallbacks {
    void onComplete(LocationTaskResult<?> task);
}
