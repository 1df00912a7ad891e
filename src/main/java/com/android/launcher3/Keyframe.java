package com.android.launcher3;

import android.animation.TimeInterpolator;

/** A {@link Checkable} keyframe as read from an animation file; one value makes it static. */
public class Keyframe<T> extends Checkable<T> {

    public Keyframe(T value) {
        super(value, value, 0f, 1f, null);
    }

    public Keyframe(T startValue, T endValue, float startProgress, float endProgress,
            TimeInterpolator interpolator) {
        super(startValue, endValue, startProgress, endProgress, interpolator);
    }
}
