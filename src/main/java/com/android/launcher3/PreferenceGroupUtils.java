package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

/** Index access to the rows of a preference group, for code walking a screen row by row. */
public final class PreferenceGroupUtils {
    private PreferenceGroupUtils() {
    }

    public static Preference getPreference(PreferenceGroup group, int index) {
        return group.getPreference(index);
    }
}
