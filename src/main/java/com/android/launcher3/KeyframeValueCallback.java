/*
 * Computes a value between two keyframe values from the frame bounds and three forms of progress.
 */
package com.android.launcher3;

public interface KeyframeValueCallback<T> {

    T interpolate(float startFrame, float endFrame, T startValue, T endValue,
            float linearProgress, float interpolatedProgress, float overallProgress);
}
