package com.android.launcher3;

/** Replaces the value a {@link BaseKeyframe} would produce, e.g. to tint or scale an animated value. */
public interface KeyframeValueCallback<T> {

    T interpolate(float startFrame, float endFrame, T startValue, T endValue,
            float linearProgress, float interpolatedProgress, float overallProgress);
}
