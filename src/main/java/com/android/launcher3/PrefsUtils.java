package com.android.launcher3;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Helpers for edits of the launcher's preferences file.
 */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    /**
     * Removes one key with its own editor. editorName only names the edit in the log.
     */
    public static void removePref(SharedPreferences prefs, String editorName, String key) {
        Log.d("PrefsUtils", editorName + ": removing " + key);
        prefs.edit().remove(key).apply();
    }
}
