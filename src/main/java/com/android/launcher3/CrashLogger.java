/*
 * Writes messages to the Android log under one fixed tag through a shared instance. Debug lines
 * appear only when that tag is loggable at DEBUG; warnings always appear.
 */
package com.android.launcher3;

import android.util.Log;

public final class CrashLogger {
    private static final String TAG = "FirebaseCrashlytics";
    public static final CrashLogger instance = new CrashLogger();

    public void debug(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    public void warn(String msg) {
        Log.w(TAG, msg);
    }
}
