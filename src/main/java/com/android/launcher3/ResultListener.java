/*
 * Generic two-argument callback; StoreClient uses it to deliver a result together with an item
 * list.
 */
package com.android.launcher3;

public interface ResultListener<A, B> {
    void onResult(A first, B second);
}
