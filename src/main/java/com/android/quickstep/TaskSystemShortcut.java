/*
 * Holds a static action that ends a recents task and removes its card from the recents view.
 */
package com.android.quickstep;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.view.View;

import com.android.launcher3.TaskItemInfo;
import com.android.quickstep.views.TaskView;

public class TaskSystemShortcut {
    public static final class KillTask {
        /** Ends the task (another app's processes are killed) and drops its card. */
        public static void killTask(TaskView taskView, TaskItemInfo info, View v) {
            ActivityManager am = v.getContext().getSystemService(ActivityManager.class);
            ComponentName component = info.getTargetComponent();
            if (component != null) {
                // Only tasks returned by getAppTasks for this app are checked, matched against the
                // task id in info.
                for (ActivityManager.AppTask task : am.getAppTasks()) {
                    if (task.getTaskInfo().taskId == info.taskId) task.finishAndRemoveTask();
                }
                if (!component.getPackageName().equals(v.getContext().getPackageName())) {
                    am.killBackgroundProcesses(component.getPackageName());
                }
            }
            // The card is removed even when no component is known or no task matched.
            taskView.getRecentsView().removeView(taskView);
        }
    }
}
