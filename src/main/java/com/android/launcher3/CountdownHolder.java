package com.android.launcher3;

/** A count that a code-4 {@link SwitchRunnable} counts down; see {@link WorkerThreads#runBoosted}. */
public class CountdownHolder {
    public int mCount;
}
