/*
 * Builds a string key for a task from its component's short flattened name and the current user's
 * hash code, using "?" when the task has no component.
 */
package com.android.quickstep;

import android.content.ComponentName;
import android.os.Process;

import com.android.quickstep.views.TaskView;

public final class TaskUtils {
    /** The key logged for a launched task, like "pkg/.Activity#0". */
    public static String getLaunchComponentKeyForTask(TaskView.TaskKey taskKey) {
        ComponentName component = taskKey.getComponent();
        return (component == null ? "?" : component.flattenToShortString())
                + "#" + Process.myUserHandle().hashCode();
    }
}
