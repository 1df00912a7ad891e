package com.android.launcher3;

import android.os.Bundle;
import android.util.Log;

/** Logging of the billing client, and the readers of the codes in the service's answer bundles. */
public final class StoreLog {
    private StoreLog() {
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    /** RESPONSE_CODE of the bundle: absent means OK (0), no bundle or a non-int code is ERROR (6). */
    public static int responseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            warn(tag, "Unexpected null bundle received!");
            return StoreResults.CODE_ERROR;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            verbose(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return StoreResults.CODE_OK;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        warn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return StoreResults.CODE_ERROR;
    }

    /** DEBUG_MESSAGE of the bundle, logged, or "" when there is none. */
    public static String debugMessage(Bundle bundle, String tag) {
        Object message = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        if (!(message instanceof String)) {
            return "";
        }
        verbose(tag, "Debug message: " + message);
        return (String) message;
    }
}
