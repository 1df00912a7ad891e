/*
 * Logging wrappers, plus readers for the response code and debug message in a billing reply
 * bundle.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.util.Log;

public final class StoreLog {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static int responseCode(Bundle bundle, String tag) {
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        // A bundle without a code counts as success; a null bundle or a non-Integer code such as a
        // Long is logged and reported as CODE_ERROR, 6.
        if (bundle != null && code == null) {
            return StoreResults.CODE_OK;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        warn(tag, "Unexpected response code: " + code);
        return StoreResults.CODE_ERROR;
    }

    public static String debugMessage(Bundle bundle, String tag) {
        String message = bundle == null ? null : bundle.getString("DEBUG_MESSAGE");
        // Never returns null: a missing message and a null bundle both give an empty string.
        return message == null ? "" : message;
    }
}
