/*
 * Calls its Callable on every load without caching. Runtime exceptions are rethrown as they are,
 * and checked ones are wrapped in IllegalStateException.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class ValueLoader {
    private final Callable<?> source;

    public ValueLoader(Callable<?> source) {
        this.source = source;
    }

    public Object load() {
        try {
            return source.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
