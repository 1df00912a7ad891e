/*
 * Item data for a recent task, taking its id and base intent from the task key.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskView;

public final class TaskItemInfo extends ItemInfo {
    public final int taskId;

    public TaskItemInfo(TaskView.Task task) {
        taskId = task.key.id;
        intent = task.key.baseIntent;
    }
}
