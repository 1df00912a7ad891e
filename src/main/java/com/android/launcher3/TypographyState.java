/*
 * Shared typography state. It fixes where each custom font file lives and resets fonts by deleting
 * their files and preference keys, then reloading the app model.
 */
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
        // For example, "primary" maps to primary_font.ttf in the app's files directory.
        return new File(context.getFilesDir(), font + "_font.ttf");
    }

    // The font a reset dialog asks about; null is all fonts.
    public String pending;

    // Goes back to the default for the font named by value, or by pending when value is null.
    public void update(Object value) {
        if (value == null) value = pending;
        SharedPreferences.Editor editor = App.getPrefs().prefs.edit();
        for (String font : FONTS) {
            // A value that names no font in FONTS matches nothing but still triggers the reload.
            // One apply writes all the removals.
            if (value == null || font.equals(value)) {
                fontFile(App.getContext(), font).delete();
                editor.remove(font + "_font_id");
            }
        }
        editor.apply();
        AppModel.reloadIfRunning();
    }
}
