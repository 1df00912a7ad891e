package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * The custom drawer background switch: shows its opacity slider and colour picker while on.
 */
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
        if ((Boolean) newValue) {
            category.addPreference(opacity);
            category.addPreference(fragment.getCustomDrawerBackgroundColor());
        } else {
            category.removePreference(opacity);
            category.removePreference(fragment.getCustomDrawerBackgroundColor());
        }
        return true;
    }
}
