package com.android.launcher3;

import android.view.View;

import com.android.launcher3.dragndrop.DragLayer;

/** One drag: a view in the drag layer that follows the finger, reporting to the controller. */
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

    public void moveTo(float x, float y) {
        dragView.setTranslationX(x - dragView.getWidth() / 2f);
        dragView.setTranslationY(y - dragView.getHeight() / 2f);
    }

    /** Ends the drag after the current frame, so the drop's last frame is still drawn. */
    public void finish() {
        dragView.post(new SwitchRunnable(this));
    }

    public static void endDrag(DragTracker tracker) {
        tracker.dragLayer.removeView(tracker.dragView);
        tracker.controller.setActive(false);
    }
}
