/*
 * Turns the stored launcher theme setting into a theme index: the string is parsed as an int, and
 * a system value is resolved from the current night-mode bits.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

public final class ThemeHelper {
    public static final int THEME_SYSTEM = 0;
    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;
    public static final int THEME_TRANSPARENT = 4;

    public static int getThemeIndex(Context context) {
        int theme = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_launcher_theme", "0"));
        // For example, a stored "0" gives 2 in night mode and 1 otherwise. Any other stored
        // number, such as 4, is returned as it is.
        if (theme == THEME_SYSTEM) {
            int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            theme = night == Configuration.UI_MODE_NIGHT_YES ? THEME_DARK : THEME_LIGHT;
        }
        return theme;
    }
}
