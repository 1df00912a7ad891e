/*
 * Abstract type whose subclasses supply a result object when asked.
 */
package com.android.launcher3;

public abstract class ResultTask {
    public abstract Object result();
}
