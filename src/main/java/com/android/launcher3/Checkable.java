/*
 * Describes a value that moves from startValue to endValue while an outside progress runs from
 * startProgress to endProgress. An optional interpolator shapes the motion.
 */
package com.android.launcher3;

import android.animation.TimeInterpolator;

import java.util.Objects;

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

    public float interpolatedProgress(float progress) {
        // Turns progress into a fraction of the range, e.g. start 0.2, end 0.6 and progress 0.4
        // give 0.5. An empty range always gives 0.
        float linear = endProgress == startProgress ? 0 : (progress - startProgress) / (endProgress - startProgress);
        // Progress outside the range is clamped, so progress 0.8 with the range above gives 1.
        linear = Math.max(0, Math.min(1, linear));
        return interpolator == null ? linear : interpolator.getInterpolation(linear);
    }

    public boolean isStatic() {
        return interpolator == null && Objects.equals(startValue, endValue);
    }
}
