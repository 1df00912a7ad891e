/*
 * Draws a rounded border in a given color over a task view. The constructor posts a runnable
 * holding this holder to the view's queue, so it runs later rather than inside the constructor.
 */
package com.android.launcher3;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class TaskHolder {
    public final View taskView;
    private final int mColor;

    public TaskHolder(View taskView, int color) {
        this.taskView = taskView;
        mColor = color;
        taskView.post(new SwitchRunnable(this));
    }

    public void initBorderStroke() {
        float density = taskView.getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        // Sizes scale with density: at density 2.0 the corners are 32 px and the stroke is 4 px.
        border.setCornerRadius(16 * density);
        border.setStroke(Math.round(2 * density), mColor);
        // Bounds come from the view's current size and stay fixed after this call, so a view still
        // sized at zero gets an empty border.
        border.setBounds(0, 0, taskView.getWidth(), taskView.getHeight());
        // Clearing the overlay first keeps repeated calls from stacking borders.
        taskView.getOverlay().clear();
        taskView.getOverlay().add(border);
    }
}
