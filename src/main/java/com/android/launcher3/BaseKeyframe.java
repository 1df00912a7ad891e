/*
 * Holds keyframes spanning progress ranges and turns a progress value into an animated value.
 * setProgress clamps and stores the progress and notifies listeners. getCurrentValue finds the
 * keyframe covering the progress and hands its interpolated progress to the subclass's getValue.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframe<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private final List<? extends Checkable<K>> keyframes;
    public float progress;
    public KeyframeValueCallback<A> valueCallback;

    public BaseKeyframe(List<? extends Checkable<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setValueCallback(KeyframeValueCallback<A> callback) {
        valueCallback = callback;
    }

    public float getEndProgress() {
        // With no keyframes, the end progress defaults to 1.
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).endProgress;
    }

    public void setProgress(float progress) {
        float start = keyframes.isEmpty() ? 0f : keyframes.get(0).startProgress;
        // Clamps to the first keyframe's start and the last keyframe's end. With frames 0.2–0.5
        // and 0.5–0.9, 1.0 becomes 0.9 and 0.1 becomes 0.2.
        progress = Math.max(start, Math.min(getEndProgress(), progress));
        // Listeners fire only when the progress actually changes.
        if (progress != this.progress) {
            this.progress = progress;
            onValueChanged();
        }
    }

    public void onValueChanged() {
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    public A getCurrentValue() {
        // Defaults to the last keyframe, which covers progress equal to its end (such as 0.9
        // above), since each range excludes its end. This requires at least one keyframe.
        Checkable<K> current = keyframes.get(keyframes.size() - 1);
        for (Checkable<K> keyframe : keyframes) {
            if (progress >= keyframe.startProgress && progress < keyframe.endProgress) {
                current = keyframe;
                break;
            }
        }
        return getValue(current, current.interpolatedProgress(progress));
    }

    public abstract A getValue(Checkable<K> keyframe, float progress);
}
