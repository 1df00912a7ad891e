package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Holds tasks back while deferring (e.g. during a drop); a code-2 SwitchRunnable runs them in order. */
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
