package com.android.launcher3;

/** What sending a crash report completes with: the report the transport took. */
public final class CompletionValue {
    public final QueuedReport report;

    public CompletionValue(QueuedReport report) {
        this.report = report;
    }
}
