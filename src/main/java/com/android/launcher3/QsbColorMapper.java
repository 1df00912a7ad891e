/*
 * Maps a theme index to its offset from THEME_LIGHT, and returns -1 outside the range from
 * THEME_LIGHT to THEME_TRANSPARENT.
 */
package com.android.launcher3;

public final class QsbColorMapper {
    // 0 light, 1 dark, 2 black, 3 transparent; else -1.
    public static int mapIndex(int themeIndex) {
        return themeIndex >= ThemeHelper.THEME_LIGHT && themeIndex <= ThemeHelper.THEME_TRANSPARENT
                ? themeIndex - ThemeHelper.THEME_LIGHT : -1;
    }
}
