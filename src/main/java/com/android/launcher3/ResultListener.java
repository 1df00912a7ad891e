package com.android.launcher3;

/**
 * Receives a result in two parts: a remote call gets the client and the completion it must
 * complete, a store query gets the result code and the items.
 */
public interface ResultListener<A, B> {
    void onResult(A first, B second);
}
