/*
 * Declares a contract that hands a Provider to a handler once one is available.
 */
package com.android.launcher3;

public interface Deferred {
    void whenAvailable(DeferredHandler handler);

    interface DeferredHandler {
        void handle(Provider provider);
    }
}
