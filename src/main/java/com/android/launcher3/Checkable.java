package com.android.launcher3;

import android.animation.TimeInterpolator;

/**
 * A keyframe: goes from startValue to endValue while the animation's progress runs from
 * startProgress to endProgress, eased by the interpolator (null: linear).
 */
public class Checkable<K> {
    public final K startValue;
    public final K endValue;
    public final float startProgress;
    public final float endProgress;
    public final TimeInterpolator interpolator;

    public Checkable(K startValue, K endValue, float startProgress, float endProgress,
            TimeInterpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.interpolator = interpolator;
    }

    public boolean containsProgress(float progress) {
        return progress >= startProgress && progress < endProgress;
    }

    /** Progress within this keyframe, 0 to 1, after the interpolator. */
    public float interpolatedProgress(float progress) {
        float linear = endProgress == startProgress ? 0 : (progress - startProgress) / (endProgress - startProgress);
        linear = Math.max(0, Math.min(1, linear));
        return interpolator == null ? linear : interpolator.getInterpolation(linear);
    }

    /** Holds one value for its whole range. */
    public boolean isStatic() {
        return interpolator == null && (startValue == null ? endValue == null : startValue.equals(endValue));
    }
}
