/*
 * Shows or hides the drawer background opacity and color rows when a boolean preference changes,
 * by adding them to a category or removing them from it.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.preferences.SeekBarPreference;

public final class DrawerBackgroundListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceCategory category;
    public final SeekBarPreference opacity;
    public final ColorFragment fragment;

    public DrawerBackgroundListener(PreferenceCategory category, SeekBarPreference opacity,
            ColorFragment fragment) {
        this.category = category;
        this.opacity = opacity;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The color row is read from the fragment at each change rather than held like the opacity
        // row.
        return show(category, newValue, opacity, fragment.getCustomDrawerBackgroundColor());
    }

    // Adds the rows to the category while newValue is true, removes them otherwise.
    static boolean show(PreferenceCategory category, Object newValue, Preference... rows) {
        for (Preference row : rows) {
            // newValue must be a Boolean: null fails on unboxing and any other type fails the
            // cast.
            if ((Boolean) newValue) {
                category.addPreference(row);
            } else {
                category.removePreference(row);
            }
        }
        // Always true, so the preference keeps the new value.
        return true;
    }
}
