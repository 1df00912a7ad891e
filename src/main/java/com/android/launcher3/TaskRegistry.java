package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** A list of pending tasks; changes to it are queued on its {@link TaskSource}. */
public class TaskRegistry {
    public final TaskSource tasksSource;
    public final List<Object> tasks = new ArrayList<>();

    public TaskRegistry(TaskSource tasksSource) {
        this.tasksSource = tasksSource;
    }

    public synchronized void add(Object task) {
        tasks.add(task);
    }

    /** Removes the task at index once the source reaches this request. */
    public void removeAt(int index) {
        tasksSource.execute(new IndexedRemovalTask(this, "%s: remove task %d",
                new Object[] {tasksSource.name, index}, index, tasksSource));
    }
}
