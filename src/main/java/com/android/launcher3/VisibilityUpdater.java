/*
 * Makes the bar INVISIBLE, which keeps its layout space, once its alpha falls below 0.01.
 */
package com.android.launcher3;

import android.view.View;

public final class VisibilityUpdater {

    public static void updateVisibility(DropTargetBar bar) {
        bar.setVisibility(bar.getAlpha() < 0.01f ? View.INVISIBLE : View.VISIBLE);
    }
}
