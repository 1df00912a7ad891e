/*
 * Loads its object through a ValueLoader on the first get and keeps it. get is synchronized, so
 * concurrent callers share one load. A null result is not kept, so the next call loads again.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class ComponentProvider {
    private final Callable<?> factory;
    private Object instance;

    public ComponentProvider(Callable<?> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (instance == null) {
            instance = new ValueLoader(factory).load();
        }
        return instance;
    }
}
