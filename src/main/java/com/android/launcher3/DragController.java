/*
 * Tracks whether a drag is active and tells each registered listener, in registration order, every
 * time that flag flips.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class DragController {

    public interface DragListener {
        void onDragStart();

        void onDragEnd();
    }

    private final List<DragListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mActive;

    public void addDragListener(DragListener listener) {
        mListeners.add(listener);
    }

    public void setActive(boolean active) {
        // Setting the same value twice does nothing, so listeners never get two onDragStart calls
        // in a row.
        if (mActive == active) {
            return;
        }
        mActive = active;
        // The loop runs over a copy, so a listener may add listeners during its callback without
        // breaking it.
        for (DragListener listener : new ArrayList<>(mListeners)) {
            if (active) {
                listener.onDragStart();
            } else {
                listener.onDragEnd();
            }
        }
    }

    public void cancelDrag() {
        mHandler.post(new SwitchRunnable(this));
    }
}
