package com.android.launcher3;

import android.view.View;

/** Hides a view that faded out and shows it again once it fades in. */
public final class VisibilityUpdater {

    public static void updateVisibility(DropTargetBar bar) {
        bar.setVisibility(bar.getAlpha() < 0.01f ? View.INVISIBLE : View.VISIBLE);
    }
}
