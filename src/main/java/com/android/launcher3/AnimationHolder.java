package com.android.launcher3;

import android.view.View;

public class AnimationHolder {
    public final View[] views;

    public AnimationHolder(View content, View loadingIndicator) {
        views = new View[] {content, loadingIndicator};
    }

    public void showContent() {
        views[0].setAlpha(0f);
        views[0].setVisibility(View.VISIBLE);
        views[0].animate().alpha(1f).withEndAction(new SwitchRunnable(this));
    }

    public void goneVisibility(int v) {
        views[v].setVisibility(View.GONE);
    }
}
