package com.android.launcher3;

/** A finished piece of work whose value can be read. */
public abstract class ResultTask {
    public abstract Object result();
}
