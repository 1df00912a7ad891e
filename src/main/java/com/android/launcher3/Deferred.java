package com.android.launcher3;

/** A value that may become available later; handlers run once it is there. */
public interface Deferred {
    void whenAvailable(DeferredHandler handler);

    interface DeferredHandler {
        void handle(Provider provider);
    }
}
