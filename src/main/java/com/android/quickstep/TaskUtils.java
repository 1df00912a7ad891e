package com.android.quickstep;

import android.content.ComponentName;
import android.os.Process;

import com.android.quickstep.views.TaskView;

/**
 * Helpers for recent tasks.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    /** The key logged for a launched task: its component and the user, like "pkg/.Activity#0". */
    public static String getLaunchComponentKeyForTask(TaskView.TaskKey taskKey) {
        ComponentName component = taskKey.getComponent();
        return (component == null ? "?" : component.flattenToShortString())
                + "#" + Process.myUserHandle().hashCode();
    }
}
