package com.android.launcher3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A value and where it came from. {@link #DEFAULT} holds the source in use; {@link #install} swaps
 * it, and {@link DefaultValueSupplier} always reads the one installed at that moment.
 */
public class ValueSource {
    public static final AtomicReference<ValueSource> DEFAULT =
            new AtomicReference<>(new ValueSource("default", null));

    public final String origin;
    private final Object value;

    public ValueSource(String origin, Object value) {
        this.origin = origin;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** Installs a new default and returns the one it replaced. */
    public static ValueSource install(ValueSource source) {
        return DEFAULT.getAndSet(source);
    }
}
