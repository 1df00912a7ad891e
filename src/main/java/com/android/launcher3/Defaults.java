/*
 * Holds a shared preference listener that accepts every change unaltered.
 */
package com.android.launcher3;

import androidx.preference.Preference;

public final class Defaults {
    // List rows show the chosen entry through their "%s" summary.
    public static final Preference.OnPreferenceChangeListener CHANGE_LISTENER = (preference, newValue) -> true;
}
