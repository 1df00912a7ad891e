package com.android.quickstep.views;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.launcher3.SwitchRunnable;

public class LauncherRecentsView extends LinearLayout {
    private int mCurrentTask;

    public LauncherRecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void loadTasks() {
        removeAllViews();
        for (ActivityManager.RecentTaskInfo info : getContext().getSystemService(ActivityManager.class).getRecentTasks(20, 0)) {
            TaskView view = new TaskView(getContext());
            view.bind(new TaskView.Task(new TaskView.TaskKey(info.taskId, info.baseIntent)));
            addView(view);
        }
    }

    public void updateEnabledOverlays() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(i == mCurrentTask);
            getChildAt(i).setAlpha(i == mCurrentTask ? 1f : 0.7f);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        post(new SwitchRunnable(this));
    }
}
