/*
 * Shared preference-change listener that reloads the app model on any change and returns true, so
 * the preference keeps the new value.
 */
package com.android.launcher3;

import androidx.preference.Preference;

public final class TextStyleHandler implements Preference.OnPreferenceChangeListener {
    public static final TextStyleHandler instance = new TextStyleHandler();

    private TextStyleHandler() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppModel.reloadIfRunning();
        return true;
    }
}
