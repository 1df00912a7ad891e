package com.android.launcher3;

import android.app.ActivityOptions;
import android.os.Handler;

/**
 * Options for a launch whose window animation the provider plays: when views were registered as
 * targets, the provider's animation is started over them on the handler once the launched window
 * is revealed. Without targets there is nothing to animate and the launch is a plain one.
 */
public final class ActivityOptionsFactory {
    private static AnimationTarget[] sTargets = new AnimationTarget[0];

    /** The views the next launch animation acts on (used once). */
    public static void setTargets(AnimationTarget... targets) {
        sTargets = targets;
    }

    public static ActivityOptions create(WindowAnimationProvider provider, Handler handler, long timeUntilReveal) {
        AnimationTarget[] targets = sTargets;
        sTargets = new AnimationTarget[0];
        if (targets.length > 0) {
            handler.postDelayed(() -> provider.startAnimation(targets).start(), timeUntilReveal);
        }
        return ActivityOptions.makeBasic();
    }
}
