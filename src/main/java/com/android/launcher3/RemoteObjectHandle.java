package com.android.launcher3;

/** An object handed across the icon service's boundary as an opaque handle (e.g. an icon). */
public final class RemoteObjectHandle {
    private final Object object;

    private RemoteObjectHandle(Object object) {
        this.object = object;
    }

    public static RemoteObjectHandle wrap(Object object) {
        return new RemoteObjectHandle(object);
    }

    /** The wrapped object as type, or null when it is something else. */
    public final <T> T unwrap(Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
