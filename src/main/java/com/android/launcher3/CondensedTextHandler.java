package com.android.launcher3;

import androidx.preference.Preference;

/**
 * The condensed text switch: stores the choice and has the home screen redraw its labels with it
 * (LauncherPrefs.isUseCondensedText).
 */
public final class CondensedTextHandler implements Preference.OnPreferenceChangeListener {
    public static final CondensedTextHandler instance = new CondensedTextHandler();

    private CondensedTextHandler() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!(newValue instanceof Boolean)) {
            return false;
        }
        AppModel.reloadIfRunning();
        return true;
    }
}
