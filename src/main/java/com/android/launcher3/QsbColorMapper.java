package com.android.launcher3;

/**
 * Maps a launcher theme to the search bar background it uses by default.
 */
public final class QsbColorMapper {
    public static final int QSB_DEFAULT = 0;
    public static final int QSB_DARK = 1;
    public static final int QSB_BLACK = 2;
    public static final int QSB_TRANSPARENT = 3;

    private QsbColorMapper() {
    }

    /**
     * @return 0 default, 1 dark, 2 black or 3 transparent; -1 for a theme index that has none
     */
    public static int mapIndex(int themeIndex) {
        switch (themeIndex) {
            case ThemeHelper.THEME_LIGHT:
                return QSB_DEFAULT;
            case ThemeHelper.THEME_DARK:
                return QSB_DARK;
            case ThemeHelper.THEME_BLACK:
                return QSB_BLACK;
            case ThemeHelper.THEME_TRANSPARENT:
                return QSB_TRANSPARENT;
            default:
                return -1;
        }
    }
}
