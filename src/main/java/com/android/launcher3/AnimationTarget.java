package com.android.launcher3;

import android.view.View;

/** A view a window animation acts on. */
public final class AnimationTarget {
    public final View view;

    public AnimationTarget(View view) {
        this.view = view;
    }

    public final void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }
}
