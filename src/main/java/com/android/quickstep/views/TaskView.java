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

/** One recent task in the recents list; a click launches it. */
public class TaskView extends FrameLayout {

    /** Names a recent task: its id and the intent that started it. */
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

    /** The task this view shows. */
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

    public void bind(Task task) {
        this.task = task;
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

    /** The other tasks of the recents list that are shown (not GONE). */
    public List<View> getOtherVisibleTasks() {
        return ViewTraversal.collect(getRecentsView(), new MultiTypeDelegate(this));
    }
}
