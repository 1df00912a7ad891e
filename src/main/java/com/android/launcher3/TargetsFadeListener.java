package com.android.launcher3;

import android.animation.ValueAnimator;

/** Applies each animated value as the alpha of every animation target. */
public final class TargetsFadeListener implements ValueAnimator.AnimatorUpdateListener {
    private final AnimationTarget[] targets;

    public TargetsFadeListener(AnimationTarget[] targets) {
        this.targets = targets;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        for (AnimationTarget target : targets) {
            if (target != null) {
                target.setAlpha(alpha);
            }
        }
    }
}
