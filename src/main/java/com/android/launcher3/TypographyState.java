package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import projekt.launcher.App;

public final class TypographyState {
    public static final TypographyState INSTANCE = new TypographyState();
    public static final String[] FONTS = {"primary", "secondary", "smartspace"};

    private TypographyState() {
    }

    public static File fontFile(Context context, String font) {
        return new File(context.getFilesDir(), font + "_font.ttf");
    }

    // Goes back to the default for the font named by value, or for all fonts when value is null.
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
