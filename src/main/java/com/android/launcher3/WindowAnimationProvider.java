/*
 * Contract for supplying launch ActivityOptions with a reveal delay and for starting animations
 * over given targets.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.os.Handler;

public interface WindowAnimationProvider {
    ActivityOptions createActivityOptions(Handler handler, long timeUntilReveal);

    AnimatorSet startAnimation(AnimationTarget[] targets);
}
