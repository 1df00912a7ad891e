/*
 * A horizontal row of TaskView cards built from at most 20 recent tasks. Each child that is added
 * posts a SwitchRunnable for this view.
 */
package com.android.quickstep.views;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.launcher3.SwitchRunnable;

public class LauncherRecentsView extends LinearLayout {
    public LauncherRecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void loadTasks() {
        // Old cards are cleared first, so each call rebuilds the row from the current task list.
        removeAllViews();
        for (ActivityManager.RecentTaskInfo info : getContext().getSystemService(ActivityManager.class).getRecentTasks(20, 0)) {
            TaskView view = new TaskView(getContext());
            view.setPadding(24, 24, 24, 24);
            view.bind(new TaskView.Task(new TaskView.TaskKey(info.taskId, info.baseIntent)));
            addView(view);
        }
    }

    /** The newest task, first in the list, is the current one. */
    public void updateEnabledOverlays() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == 0 ? 1f : 0.7f);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Runs for every child, so a loadTasks call posts one SwitchRunnable per card.
        post(new SwitchRunnable(this));
    }
}
