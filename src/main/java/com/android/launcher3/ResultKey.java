package com.android.launcher3;

/** Where the location service reports whether an update request was carried out. */
public final class ResultKey {
    private final TaskCompletion<Boolean> completion;

    public ResultKey(TaskCompletion<Boolean> completion) {
        this.completion = completion;
    }

    public final void complete(boolean done) {
        completion.trySetResult(done);
    }
}
