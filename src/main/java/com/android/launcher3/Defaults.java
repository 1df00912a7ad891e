package com.android.launcher3;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Listeners shared by plain settings rows.
 */
public final class Defaults {
    /**
     * Accepts every change; a list row shows the entry just chosen as its summary.
     */
    public static final Preference.OnPreferenceChangeListener CHANGE_LISTENER = (preference, newValue) -> {
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(String.valueOf(newValue));
            if (index >= 0) {
                list.setSummary(list.getEntries()[index]);
            }
        }
        return true;
    };

    private Defaults() {
    }
}
