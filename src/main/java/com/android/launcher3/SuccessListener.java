package com.android.launcher3;

/** Hears the value of a task that succeeded. */
public interface SuccessListener<T> {
    void onSuccess(T result);
}
