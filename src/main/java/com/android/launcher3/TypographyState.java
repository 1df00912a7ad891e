package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import projekt.launcher.App;

/**
 * The custom fonts: each is a file "<font>_font.ttf" in the app's files plus a "<font>_font_id"
 * preference naming its source (the typography page shows the fonts' names from these).
 */
public final class TypographyState {
    public static final TypographyState INSTANCE = new TypographyState();
    public static final String[] FONTS = {"primary", "secondary", "smartspace"};

    private TypographyState() {
    }

    public static File fontFile(Context context, String font) {
        return new File(context.getFilesDir(), font + "_font.ttf");
    }

    /**
     * Goes back to the default font: for the font named by value ("primary", "secondary" or
     * "smartspace"), or for all of them when value is null.
     */
    public void update(Object value) {
        SharedPreferences.Editor editor = App.getPrefs().prefs.edit();
        for (String font : FONTS) {
            if (value == null || font.equals(value)) {
                fontFile(App.getContext(), font).delete();
                editor.remove(font + "_font_id");
            }
        }
        editor.apply();
        AppModel.reloadIfRunning();
    }
}
