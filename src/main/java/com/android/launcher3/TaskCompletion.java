/*
 * Producer side of a LocationTaskResult. The set methods throw when the task refuses the value,
 * which the message treats as already complete, while the try methods return the task's boolean
 * instead.
 */
package com.android.launcher3;

public class TaskCompletion<T> {
    public final LocationTaskResult<T> task;

    public TaskCompletion() {
        this(new LocationTaskResult<>());
    }

    public TaskCompletion(LocationTaskResult<T> task) {
        this.task = task;
    }

    public final void setResult(T value) {
        if (!task.setResult(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public final void setException(Exception e) {
        if (!task.setException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public final boolean trySetResult(T value) {
        return task.setResult(value);
    }

    public final boolean trySetException(Exception e) {
        return task.setException(e);
    }
}
