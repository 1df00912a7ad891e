/*
 * Writes warnings to the Android log at warning level under the tag LOTTIE.
 */
package com.android.launcher3;

import android.util.Log;

public final class LottieLog {

    public static void warning(String msg) {
        Log.w("LOTTIE", msg);
    }
}
