/*
 * Collects tasks and queues their removal by index on a named task source. add is synchronized,
 * while removeAt builds an IndexedRemovalTask carrying a format string, its arguments and the
 * index, and hands it to the source to run.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public class TaskRegistry {
    public final TaskSource tasksSource;
    public final List<Object> tasks = new ArrayList<>();

    public TaskRegistry(TaskSource tasksSource) {
        this.tasksSource = tasksSource;
    }

    public synchronized void add(Object task) {
        tasks.add(task);
    }

    public void removeAt(int index) {
        // The arguments are ordered to match the format, the name for %s and then the index for
        // %d.
        tasksSource.execute(new IndexedRemovalTask(this, "%s: remove task %d",
                new Object[] {tasksSource.name, index}, index, tasksSource));
    }
}
