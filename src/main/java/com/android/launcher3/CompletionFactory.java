/*
 * Pairs a ListenerHolder with a ResultKey in one immutable object. create hides the constructor
 * and returns the pair typed only as Object.
 */
package com.android.launcher3;

public final class CompletionFactory {
    public final ListenerHolder holder;
    public final ResultKey key;

    private CompletionFactory(ListenerHolder holder, ResultKey key) {
        this.holder = holder;
        this.key = key;
    }

    public static Object create(ListenerHolder holder, ResultKey key) {
        return new CompletionFactory(holder, key);
    }
}
