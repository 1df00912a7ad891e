/*
 * Sets the same alpha on every target at each animation frame, skipping null slots. The animator
 * must produce Float values or the cast fails; a 0-to-1 animator with linear timing gives every
 * target 0.5 halfway through.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

public final class TargetsFadeListener implements ValueAnimator.AnimatorUpdateListener {
    private final AnimationTarget[] targets;

    public TargetsFadeListener(AnimationTarget[] targets) {
        this.targets = targets;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (AnimationTarget target : targets) {
            if (target != null) {
                target.setAlpha((float) animation.getAnimatedValue());
            }
        }
    }
}
