/*
 * Produces the ActivityOptions for an animated launch; the result is always
 * ActivityOptions.makeBasic().
 */
package com.android.launcher3;

import android.app.ActivityOptions;
import android.os.Handler;

/** No window animation of the provider is played. */
public final class ActivityOptionsFactory {
    public static ActivityOptions create(WindowAnimationProvider provider, Handler handler, long timeUntilReveal) {
        return ActivityOptions.makeBasic();
    }
}
