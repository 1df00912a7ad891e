/*
 * Callback interfaces: TaskCallback.bindItems receives a Callbacks, whose addItems takes the items
 * to add.
 */
package com.android.launcher3;

import java.util.ArrayList;

public final class ModelUpdater {

    public interface Callbacks {
        void addItems(ArrayList<?> items);
    }

    public interface TaskCallback {
        void bindItems(Callbacks callbacks);
    }
}
