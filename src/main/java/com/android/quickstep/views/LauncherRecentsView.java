package com.android.quickstep.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.launcher3.SwitchRunnable;

/** The recent tasks side by side; only the current task's overlay (its actions) is enabled. */
public class LauncherRecentsView extends LinearLayout {
    private int mCurrentTask;

    public LauncherRecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public int getCurrentTask() {
        return mCurrentTask;
    }

    /** Makes a task current; the overlays follow once the change has been laid out. */
    public void setCurrentTask(int index) {
        mCurrentTask = Math.max(0, Math.min(index, getChildCount() - 1));
        post(new SwitchRunnable(this));
    }

    public void updateEnabledOverlays() {
        for (int i = 0; i < getChildCount(); i++) {
            View task = getChildAt(i);
            task.setEnabled(i == mCurrentTask);
            task.setAlpha(i == mCurrentTask ? 1f : 0.7f);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        post(new SwitchRunnable(this));
    }
}
