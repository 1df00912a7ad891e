package com.android.launcher3;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/** Logs animation warnings, each distinct message only once. */
public final class LottieLog {
    public static final String TAG = "LOTTIE";
    private static final Set<String> sLogged = new HashSet<>();

    public static synchronized void warning(String msg) {
        if (sLogged.add(msg)) {
            Log.w(TAG, msg);
        }
    }
}
