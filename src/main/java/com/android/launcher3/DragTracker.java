/*
 * Ties one dragged view to a drag: construction shows the view in the drag layer and marks the
 * controller active, and endDrag undoes both steps.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.dragndrop.DragLayer;

public class DragTracker {
    public final DragController controller;
    public final DragLayer dragLayer;
    public final View dragView;

    public DragTracker(DragController controller, DragLayer dragLayer, View dragView) {
        this.controller = controller;
        this.dragLayer = dragLayer;
        this.dragView = dragView;
        dragLayer.addView(dragView);
        controller.setActive(true);
    }

    public void finish() {
        // Posting defers the work to the view's message queue, so it runs later on the UI thread
        // and never inside finish itself.
        dragView.post(new SwitchRunnable(this));
    }

    public static void endDrag(DragTracker tracker) {
        tracker.dragLayer.removeView(tracker.dragView);
        tracker.controller.setActive(false);
    }
}
