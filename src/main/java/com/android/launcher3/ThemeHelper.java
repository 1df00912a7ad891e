package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

/**
 * Reads the launcher theme chosen in the colour settings ("pref_launcher_theme").
 */
public final class ThemeHelper {
    public static final int THEME_SYSTEM = 0;
    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;
    public static final int THEME_BLACK = 3;
    public static final int THEME_TRANSPARENT = 4;

    private ThemeHelper() {
    }

    /**
     * @return the stored theme index; "follow the system" is resolved to light or dark from the
     * current night mode
     */
    public static int getThemeIndex(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_launcher_theme", String.valueOf(THEME_SYSTEM));
        int theme = Integer.parseInt(value);
        if (theme == THEME_SYSTEM) {
            int night = context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            theme = night == Configuration.UI_MODE_NIGHT_YES ? THEME_DARK : THEME_LIGHT;
        }
        return theme;
    }
}
