/*
 * A typed keyframe that adds nothing to Checkable; it only passes the start and end values,
 * progress bounds and interpolator through.
 */
package com.android.launcher3;

import android.animation.TimeInterpolator;

public class Keyframe<T> extends Checkable<T> {

    public Keyframe(T startValue, T endValue, float startProgress, float endProgress,
            TimeInterpolator interpolator) {
        super(startValue, endValue, startProgress, endProgress, interpolator);
    }
}
