package com.android.launcher3;

import android.util.Log;

/** Log of the crash reporting, under the tag FirebaseCrashlytics. */
public final class CrashLogger {
    public static final CrashLogger instance = new CrashLogger("FirebaseCrashlytics");

    private final String tag;

    private CrashLogger(String tag) {
        this.tag = tag;
    }

    public final void debug(String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public final void warn(String msg) {
        Log.w(tag, msg);
    }
}
