/*
 * A task completion that is given a CancellationException once its CancellationSource is
 * cancelled, at construction if it already was.
 */
package com.android.launcher3;

import java.util.concurrent.CancellationException;

public final class CompletionSource<T> extends TaskCompletion<T> {
    public CompletionSource(CancellationSource cancellation) {
        cancellation.onCancel(() -> trySetException(new CancellationException("Task was cancelled")));
    }
}
