/*
 * Named runnable that, when run, removes entry index from its owner registry's tasks while holding
 * the registry's lock, so concurrent access under that lock is excluded.
 */
package com.android.launcher3;

import java.util.Objects;

public class IndexedRemovalTask extends NamedRunnable {
    public final int index;
    public final TaskRegistry owner;

    public IndexedRemovalTask(TaskRegistry owner, String name, Object[] logArgs, int index, TaskSource tasksSource) {
        super(name, logArgs);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void runTask() {
        // Fails with NullPointerException if the registry has no task source.
        Objects.requireNonNull(owner.tasksSource);
        synchronized (owner) {
            owner.tasks.remove(index);
        }
    }
}
