/*
 * Thin wrapper over android.util.Log. debug formats its message only when the tag is loggable at
 * DEBUG, while error and log always write.
 */
package com.android.launcher3;

import android.util.Log;

public final class TransportLog {

    public static void debug(String tag, String fmt, Object arg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(fmt, arg));
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
