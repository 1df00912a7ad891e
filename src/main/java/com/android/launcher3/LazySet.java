/*
 * Collects providers and, on the first get(), turns them into a cached set of their non-null
 * values. Every get returns a fresh copy of that set.
 */
package com.android.launcher3;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/** A set of providers whose values are built on the first get(). */
public final class LazySet implements Provider {
    public Set providers = new LinkedHashSet<>();
    public Set actualSet;

    public void add(Provider provider) {
        new ActionRunnable(this, provider).run();
    }

    @Override
    public synchronized Set<Object> get() {
        if (actualSet == null) {
            Set values = new LinkedHashSet<>();
            for (Object provider : providers) values.add(((Provider) provider).get());
            // A provider that returned null puts one null entry in the set, and removing it keeps
            // null out of the result.
            values.remove(null);
            actualSet = values;
            // The providers are dropped after the first build, and later calls use only actualSet.
            providers = new HashSet<>();
        }
        // Each call returns a new copy, so callers can change what they get without touching the
        // cache.
        return new LinkedHashSet<Object>(actualSet);
    }
}
