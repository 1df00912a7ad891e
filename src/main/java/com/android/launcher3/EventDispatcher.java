package com.android.launcher3;

/** Hands each event to its listeners; a second listener is chained after the first. */
public final class EventDispatcher {
    /** Hears events; T is the kind of source it listens to. */
    public interface Listener<T> {
        void onEvent(DispatchedEvent event);
    }

    private Listener<?> listener;

    public final synchronized void addListener(Listener<?> added) {
        listener = listener == null ? added : new MultiTargetListener(listener, added);
    }

    public final void dispatch(DispatchedEvent event) {
        Listener<?> current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onEvent(event);
        }
    }
}
