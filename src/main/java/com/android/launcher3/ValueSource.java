/*
 * Immutable value holder. DEFAULT starts as a holder of null and can be swapped atomically for
 * another.
 */
package com.android.launcher3;

import java.util.concurrent.atomic.AtomicReference;

public class ValueSource {
    public static final AtomicReference<ValueSource> DEFAULT = new AtomicReference<>(new ValueSource(null));

    private final Object value;

    public ValueSource(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
