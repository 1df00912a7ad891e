package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

/** The shortcut rows of an app's popup: opening shows at most three of them, growing in. */
public class ShortcutHolder {
    public static final int MAX_SHOWN = 3;
    public final ViewGroup container;

    public ShortcutHolder(ViewGroup container) {
        this.container = container;
    }

    /** Shows the rows once the popup is laid out. */
    public void open() {
        container.post(new SwitchRunnable(this));
    }

    public void updateScale(boolean animate, int maxShown) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            row.setVisibility(i < maxShown ? View.VISIBLE : View.GONE);
            if (animate) {
                row.setScaleX(0f);
                row.setScaleY(0f);
                row.animate().scaleX(1f).scaleY(1f).setStartDelay(i * 30L);
            } else {
                row.setScaleX(1f);
                row.setScaleY(1f);
            }
        }
    }
}
