/*
 * Keyframe animation that yields one fixed value, routed through the value callback with the
 * current progress, instead of interpolating between keyframes.
 */
package com.android.launcher3;

import java.util.Collections;

public class FixedValueKeyframe<K, A> extends BaseKeyframe<K, A> {

  public final A value;

  public FixedValueKeyframe(KeyframeValueCallback<A> callback, A value) {
    // The keyframe list is empty because there are no points to interpolate between.
    super(Collections.emptyList());
    setValueCallback(callback);
    this.value = value;
  }

  @Override
  public A getCurrentValue() {
    // Start and end values are the same object, and the current progress fills every progress slot
    // of the callback.
    return valueCallback.interpolate(0, 0, value, value, progress, progress, progress);
  }

  @Override
  public float getEndProgress() {
    return 1;
  }

  @Override
  public void setProgress(float progress) {
    this.progress = progress;
  }

  @Override
  public void onValueChanged() {
    if (valueCallback != null) {
      super.onValueChanged();
    }
  }

  @Override
  public A getValue(Checkable<K> currentPoint, float progress) {
    return getCurrentValue();
  }
}
