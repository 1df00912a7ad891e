/*
 * Wraps an executor. Once defer is called, submitted tasks pile up in mPendingTasks in submission
 * order instead of running; before that, they go straight to the wrapped executor.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DeferredExecutor implements Executor {
    public boolean mDeferring;
    public final List<Runnable> mPendingTasks = new ArrayList<>();
    public final Executor mExecutor;

    public DeferredExecutor(Executor executor) {
        mExecutor = executor;
    }

    public void defer() {
        mDeferring = true;
    }

    @Override
    public void execute(Runnable task) {
        if (mDeferring) {
            mPendingTasks.add(task);
        } else {
            mExecutor.execute(task);
        }
    }
}
