package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Runs binding tasks on the main thread against the screen that currently shows the model. */
public final class ModelUpdater {

    /** The screen the loaded items are bound to. */
    public interface Callbacks {
        void addItems(ArrayList<?> items);
    }

    /** One binding step. */
    public interface TaskCallback {
        void bindItems(Callbacks callbacks);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callbacks callbacks;

    public final void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Posts the task; it is dropped if no screen is bound when it runs. */
    public final void scheduleCallbackTask(TaskCallback task) {
        mainHandler.post(() -> {
            Callbacks current = callbacks;
            if (current != null) {
                task.bindItems(current);
            }
        });
    }
}
