/*
 * Declares only the nested Listener, whose onEvent receives a DispatchedEvent.
 */
package com.android.launcher3;

public interface EventDispatcher {
    interface Listener<T> {
        void onEvent(DispatchedEvent event);
    }
}
