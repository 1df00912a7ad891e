package com.android.launcher3;

import android.view.View;

/** A home-screen widget view; while drops are enabled it takes content dragged onto it. */
public class WidgetHolder {
    public final View view;
    public DragHelper mDragHelper;

    public WidgetHolder(View view) {
        this.view = view;
    }

    public void enableDrops(DragHelper.Indicator indicator, DragHelper.DropCallback callback) {
        mDragHelper = new DragHelper(view, indicator, callback);
    }

    /** Stops taking drops after the drag event being handled. */
    public void disableDrops() {
        view.post(new SwitchRunnable(this));
    }
}
