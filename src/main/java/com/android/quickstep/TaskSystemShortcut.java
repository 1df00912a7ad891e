package com.android.quickstep;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.view.View;

import com.android.launcher3.TaskItemInfo;
import com.android.quickstep.views.TaskView;

/**
 * The actions of a recent task's menu.
 */
public class TaskSystemShortcut {
    /** Ends the task: its app's background processes are killed and its card leaves the list. */
    public static final class KillTask {
        private KillTask() {
        }

        public static void killTask(TaskView taskView, TaskItemInfo info, View v) {
            ActivityManager am = v.getContext().getSystemService(ActivityManager.class);
            ComponentName component = info.getTargetComponent();
            if (component != null && am != null) {
                // A task of this app is finished and removed; another app's processes are killed.
                for (ActivityManager.AppTask task : am.getAppTasks()) {
                    if (task.getTaskInfo().taskId == info.taskId) task.finishAndRemoveTask();
                }
                if (!component.getPackageName().equals(v.getContext().getPackageName())) {
                    am.killBackgroundProcesses(component.getPackageName());
                }
            }
            taskView.getRecentsView().removeView(taskView);
        }
    }
}
