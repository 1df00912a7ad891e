/*
 * A recents card for one task. bind adds a label with the package name and a hidden TaskMenuView
 * holding a remove entry, and a long press shows that menu. Clicks on the card and on the entry go
 * to MultiClickHandler instances. launchTask starts the task's base intent again, and
 * getRecentsView treats the parent as the recents container.
 */
package com.android.quickstep.views;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.launcher3.MultiClickHandler;
import com.android.launcher3.MultiTypeDelegate;
import com.android.launcher3.TaskHolder;
import com.android.launcher3.TaskItemInfo;
import com.android.launcher3.ViewTraversal;

import java.util.List;

import projekt.launcher.R;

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

    public void bind(Task task) {
        this.task = task;
        // Views are appended, not replaced, so every bind call adds another label and menu.
        TextView label = new TextView(getContext()), kill = new TextView(getContext());
        label.setText(task.key.getComponent().getPackageName());
        kill.setText(R.string.drop_target_remove);
        kill.setOnClickListener(new MultiClickHandler(this, new TaskItemInfo(task)));
        TaskMenuView menu = new TaskMenuView(getContext(), null);
        menu.addView(kill);
        addView(label);
        addView(menu);
        setOnLongClickListener(v -> {
            menu.show();
            return true;
        });
        new TaskHolder(this, 0xFFFFFFFF);
    }

    /** Starts the task again; without animate the window appears at once. */
    public void launchTask(boolean animate) {
        // With animate, every other visible card fades out while the task starts; they are found
        // by traversing the parent.
        if (animate) for (View other : getOtherVisibleTasks()) other.animate().alpha(0f);
        // The base intent is copied, so adding FLAG_ACTIVITY_NEW_TASK leaves the stored intent
        // unchanged.
        Intent intent = new Intent(task.key.baseIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without animate, a custom animation with resource ids 0 skips the window transition.
        // With animate, null options keep the default transition.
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
