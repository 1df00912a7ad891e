/*
 * Holds a ComponentProvider that arrives later and queues listeners until it does. provide hands
 * the value to every queued listener in registration order, then clears the queue. A listener
 * added afterwards is called at once on the caller's thread.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public final class DeferredValue {

    public interface Listener {
        void onNativeAvailable(ComponentProvider provider);
    }

    private final List<Listener> waiting = new ArrayList<>();
    private ComponentProvider provider;

    public synchronized void whenAvailable(Listener listener) {
        if (provider == null) {
            waiting.add(listener);
        } else {
            listener.onNativeAvailable(provider);
        }
    }

    public synchronized void provide(ComponentProvider value) {
        provider = value;
        // A second provide replaces the value but notifies no one, since the queue is already
        // empty.
        for (Listener listener : waiting) {
            listener.onNativeAvailable(value);
        }
        waiting.clear();
    }
}
