/*
 * Single-method callback that receives a result of type T; StoreClient posts billing results
 * through it.
 */
package com.android.launcher3;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
