/*
 * Wraps a view whose drop handling is switched on by creating a fresh DragHelper, replacing any
 * earlier one. It is switched off later through the view's message queue rather than at once.
 */
package com.android.launcher3;

import android.view.View;

public class WidgetHolder {
    public final View view;
    public DragHelper mDragHelper;

    public WidgetHolder(View view) {
        this.view = view;
    }

    public void enableDrops(DragHelper.Indicator indicator, DragHelper.DropCallback callback) {
        mDragHelper = new DragHelper(view, indicator, callback);
    }

    public void disableDrops() {
        view.post(new SwitchRunnable(this));
    }
}
