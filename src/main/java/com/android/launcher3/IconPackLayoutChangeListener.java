/*
 * Keeps the icon pack list scrolled to the selected pack when the observed view changes size. Only
 * a change in width or height counts, so a move at the same size is ignored. A view without the
 * list, or a launcher whose adapter is not yet set, is also ignored.
 */
package com.android.launcher3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

public final class IconPackLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ProjektLauncher launcher;

    public IconPackLayoutChangeListener(ProjektLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean resized = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop;
        RecyclerView list = v.findViewById(R.id.recycler_view);
        if (resized && list != null && launcher.iconPackAdapter != null) {
            list.scrollToPosition(launcher.iconPackAdapter.getSelectedPosition());
        }
    }
}
