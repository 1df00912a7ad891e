package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** A component provider that becomes available later; listeners hear of it once it is there. */
public final class DeferredValue {

    /** Told when the provider is available. */
    public interface Listener {
        void onNativeAvailable(ComponentProvider provider);
    }

    private final List<Listener> waiting = new ArrayList<>();
    private ComponentProvider provider;

    public final void whenAvailable(Listener listener) {
        ComponentProvider available;
        synchronized (this) {
            available = provider;
            if (available == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.onNativeAvailable(available);
    }

    public final void provide(ComponentProvider value) {
        List<Listener> toCall;
        synchronized (this) {
            if (provider != null) {
                throw new IllegalStateException("provide() can be called only once.");
            }
            provider = value;
            toCall = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Listener listener : toCall) {
            listener.onNativeAvailable(value);
        }
    }
}
