/*
 * Shows the first maxShown children of a container and hides the rest, optionally popping each row
 * in from zero scale.
 */
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

public class ShortcutHolder {
    public final ViewGroup container;

    public ShortcutHolder(ViewGroup container) {
        this.container = container;
    }

    public void updateScale(boolean animate, int maxShown) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            row.setVisibility(i < maxShown ? View.VISIBLE : View.GONE);
            float scale = animate ? 0f : 1f;
            row.setScaleX(scale);
            row.setScaleY(scale);
            if (animate) {
                // Each row starts 30 ms after the one above it, so index 3 begins at 90 ms; hidden
                // rows are given the animation too.
                row.animate().scaleX(1f).scaleY(1f).setStartDelay(i * 30L);
            }
        }
    }
}
