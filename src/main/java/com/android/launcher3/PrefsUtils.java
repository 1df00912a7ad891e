/*
 * Removes one key: apply changes memory at once and writes to disk asynchronously.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

public final class PrefsUtils {
    // editorName is unused.
    public static void removePref(SharedPreferences prefs, String editorName, String key) {
        prefs.edit().remove(key).apply();
    }
}
