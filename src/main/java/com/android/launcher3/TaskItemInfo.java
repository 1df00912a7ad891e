package com.android.launcher3;

import android.content.ComponentName;

import com.android.quickstep.views.TaskView;

/**
 * A recent task as an item: the intent that started it and the task id.
 */
public final class TaskItemInfo extends ItemInfo {
    public final int taskId;

    public TaskItemInfo(TaskView.Task task) {
        this.taskId = task.key.id;
        this.intent = task.key.baseIntent;
        ComponentName component = getTargetComponent();
        this.title = component == null ? null : component.getPackageName();
    }
}
