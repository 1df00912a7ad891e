package com.android.launcher3;

/** Builds the service requests that end a listener's updates and report to its result key. */
public final class CompletionFactory {
    private CompletionFactory() {
    }

    /** The request to stop holder's updates; key (may be null) hears when it is done. */
    public static Object create(ListenerHolder holder, ResultKey key) {
        return new Removal(holder, key);
    }

    public static final class Removal {
        public final ListenerHolder holder;
        public final ResultKey key;

        Removal(ListenerHolder holder, ResultKey key) {
            this.holder = holder;
            this.key = key;
        }
    }
}
