/*
 * Wraps a boolean task completion; complete uses trySetResult and drops its boolean, so repeating
 * the call never throws, unlike setResult.
 */
package com.android.launcher3;

public final class ResultKey {
    private final TaskCompletion<Boolean> completion;

    public ResultKey(TaskCompletion<Boolean> completion) {
        this.completion = completion;
    }

    public final void complete(boolean done) {
        completion.trySetResult(done);
    }
}
