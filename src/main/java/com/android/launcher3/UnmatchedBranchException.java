package com.android.launcher3;

/**
 * Thrown when a value reaches a switch that has no branch for it.
 */
public final class UnmatchedBranchException extends RuntimeException {
    public UnmatchedBranchException() {
        super("No branch matches this value");
    }
}
