/*
 * Static helper that returns group.getPreference(index), the child at that position; the private
 * constructor prevents instances.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

public final class PreferenceGroupUtils {
    private PreferenceGroupUtils() {
    }

    public static Preference getPreference(PreferenceGroup group, int index) {
        return group.getPreference(index);
    }
}
