/*
 * Relays a preference change to DrawerBackgroundListener.show, passing the category, the new
 * value, the glow opacity and overflow sliders and the fragment's top and bottom glow colours. The
 * return value of show decides whether the change is kept.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.preferences.SeekBarPreference;

public final class GlowGradientListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceCategory category;
    public final SeekBarPreference glowOpacity;
    public final ColorFragment fragment;
    public final SeekBarPreference glowOverflow;

    public GlowGradientListener(PreferenceCategory category, SeekBarPreference glowOpacity,
            ColorFragment fragment, SeekBarPreference glowOverflow) {
        this.category = category;
        this.glowOpacity = glowOpacity;
        this.fragment = fragment;
        this.glowOverflow = glowOverflow;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The colours are read from the fragment on each change, not at construction, so colours
        // picked later are used.
        return DrawerBackgroundListener.show(category, newValue, glowOpacity, fragment.getTopGlowColor(),
                fragment.getBottomGlowColor(), glowOverflow);
    }
}
