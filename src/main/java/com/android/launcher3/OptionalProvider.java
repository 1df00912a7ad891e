/*
 * get forwards to delegate, which returns null until it is replaced. whenAvailable runs a handler
 * at once, or chains it onto handler while delegate is still EMPTY_PROVIDER, making the check and
 * the chaining under the object's lock.
 */
package com.android.launcher3;

/** A provider whose value is set once, later; handlers wait for it. */
public final class OptionalProvider implements Provider, Deferred {
    public static final Provider EMPTY_PROVIDER = () -> null;
    private static final DeferredHandler NO_HANDLER = provider -> {
    };

    public Provider delegate = EMPTY_PROVIDER;
    public DeferredHandler handler = NO_HANDLER;

    @Override
    public Object get() {
        return delegate.get();
    }

    public void set(Provider provider) {
        // ActionRunnable runs synchronously on the caller's thread.
        new ActionRunnable(this, provider).run();
    }

    @Override
    public void whenAvailable(DeferredHandler next) {
        Provider provider;
        synchronized (this) {
            provider = delegate;
            if (provider == EMPTY_PROVIDER) {
                DeferredHandler previous = handler;
                // Each new handler is added after the earlier chain, so the handlers fire in the
                // order they were registered.
                handler = value -> {
                    previous.handle(value);
                    next.handle(value);
                };
                return;
            }
        }
        // This call is made outside the lock, so handler code never runs while the lock is held.
        next.handle(provider);
    }
}
