package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.os.Handler;

/** Supplies the options of an activity launch and the animation played on its windows. */
public interface WindowAnimationProvider {
    ActivityOptions createActivityOptions(Handler handler, long timeUntilReveal);

    AnimatorSet startAnimation(AnimationTarget[] targets);
}
