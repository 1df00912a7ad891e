/*
 * Wraps one view and forwards alpha changes to it, for animations that only fade it.
 */
package com.android.launcher3;

import android.view.View;

public final class AnimationTarget {
    private final View view;

    public AnimationTarget(View view) {
        this.view = view;
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }
}
