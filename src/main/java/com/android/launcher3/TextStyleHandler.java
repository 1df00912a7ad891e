package com.android.launcher3;

import android.graphics.Typeface;

import androidx.preference.Preference;

/**
 * The text style list: accepts the Typeface styles (0 normal to 3 bold italic) that
 * LauncherPrefs.getTextStyle reads, then has the home screen redraw its labels.
 */
public final class TextStyleHandler implements Preference.OnPreferenceChangeListener {
    public static final TextStyleHandler instance = new TextStyleHandler();

    private TextStyleHandler() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int style;
        try {
            style = Integer.parseInt(String.valueOf(newValue));
        } catch (NumberFormatException e) {
            return false;
        }
        if (style < Typeface.NORMAL || style > Typeface.BOLD_ITALIC) {
            return false;
        }
        AppModel.reloadIfRunning();
        return true;
    }
}
