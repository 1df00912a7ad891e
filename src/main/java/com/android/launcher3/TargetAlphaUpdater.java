/*
 * Animator listener that copies each animated value onto the target view's alpha.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.view.View;

/** Target alpha updater */
public class TargetAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final View target;

  public TargetAlphaUpdater(View target) {
    this.target = target;
  }

  @Override // android.animation.ValueAnimator.AnimatorUpdateListener
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The cast expects a float animator, such as ValueAnimator.ofFloat(0f, 1f); any other value
    // type throws ClassCastException.
    float floatValue = (Float) valueAnimator.getAnimatedValue();
    target.setAlpha(floatValue);
  }
}
