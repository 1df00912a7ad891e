package com.android.quickstep.views;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.MultiClickHandler;
import com.android.launcher3.MultiTypeDelegate;
import com.android.launcher3.ViewTraversal;

import java.util.List;

public class TaskView extends FrameLayout {

    public static final class TaskKey {
        public final int id;
        public final Intent baseIntent;

        public TaskKey(int id, Intent baseIntent) {
            this.id = id;
            this.baseIntent = baseIntent;
        }

        public ComponentName getComponent() {
            return baseIntent.getComponent();
        }
    }

    public static final class Task {
        public final TaskKey key;

        public Task(TaskKey key) {
            this.key = key;
        }
    }

    public Task task;

    public TaskView(Context context) {
        super(context);
        setOnClickListener(new MultiClickHandler(this, context));
    }

    /** Starts the task again; without animate the window appears at once. */
    public void launchTask(boolean animate) {
        Intent intent = new Intent(task.key.baseIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent,
                animate ? null : ActivityOptions.makeCustomAnimation(getContext(), 0, 0).toBundle());
    }

    public ViewGroup getRecentsView() {
        return (ViewGroup) getParent();
    }

    public List<View> getOtherVisibleTasks() {
        return ViewTraversal.collect(getRecentsView(), new MultiTypeDelegate(this));
    }
}
