package com.android.launcher3;

import android.animation.ValueAnimator;

/** Target alpha updater */
public class TargetAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final com.google.android.material.textfield.o3Maj9CjdaGV0mCFo target;

  public TargetAlphaUpdater(com.google.android.material.textfield.o3Maj9CjdaGV0mCFo targetHolder) {
    target = targetHolder;
  }

  @Override // android.animation.ValueAnimator.AnimatorUpdateListener
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // Expects a Float value, as from ValueAnimator.ofFloat(0f, 1f); any other type throws
    // ClassCastException.
    float floatValue = (Float) valueAnimator.getAnimatedValue();
    target.fSEarU7XIXvW.setAlpha(floatValue);
  }
}
