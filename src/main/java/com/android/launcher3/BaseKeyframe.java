package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value of type A through keyframes of type K: setProgress picks the keyframe and
 * listeners hear of every change; subclasses turn a keyframe and its progress into the value.
 */
public abstract class BaseKeyframe<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private final List<? extends Checkable<K>> keyframes;
    public float progress = 0f;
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

    public float getStartProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).startProgress;
    }

    public float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).endProgress;
    }

    public void setProgress(float progress) {
        progress = Math.max(getStartProgress(), Math.min(getEndProgress(), progress));
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        onValueChanged();
    }

    public void onValueChanged() {
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    /** The keyframe holding the progress; the last one once the progress passed them all. */
    public Checkable<K> getCurrentKeyframe() {
        for (Checkable<K> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    public A getCurrentValue() {
        Checkable<K> keyframe = getCurrentKeyframe();
        return getValue(keyframe, keyframe.interpolatedProgress(progress));
    }

    public abstract A getValue(Checkable<K> keyframe, float progress);
}
