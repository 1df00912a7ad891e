package com.android.launcher3;

import java.util.concurrent.CancellationException;

/**
 * The writing side of a task that its caller may give up on: when the cancellation source is
 * cancelled, a task not yet complete fails with a CancellationException.
 */
public final class CompletionSource<T> extends TaskCompletion<T> {
    public CompletionSource() {
    }

    public CompletionSource(CancellationSource cancellation) {
        cancellation.onCancel(() -> trySetException(new CancellationException("Task was cancelled")));
    }
}
