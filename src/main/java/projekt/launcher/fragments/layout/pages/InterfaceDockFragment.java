package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DockPreferenceChangeListener;
import com.android.launcher3.DrawerFolders;
import com.android.launcher3.LauncherPreferenceListener;
import com.android.launcher3.MultiTargetListener;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Dock page. Turning the dock off greys out its rows; the label rows follow the custom label
 * switch; the blurred background first asks for the storage permission.
 */
public final class InterfaceDockFragment extends PreferenceBaseFragment {
    /**
     * The blurred background switch; it needs the dock on, a dock background and no drawer
     * folders.
     */
    public Preference preference;
    /** Whether the dock style has no background. */
    public boolean isDockHidden;
    /** The predictions row above the dock; it needs the dock on. */
    public Preference prefKey;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.dock_preferences);
        preference = findPreference("pref_dock_blur");
        prefKey = findPreference("pref_show_predictions");
        isDockHidden = "none".equals(App.getPrefs().prefs.getString("pref_dock_style", "card"));

        SwitchPreference dock = findPreference("pages_enable_dock");
        SwitchPreference shadow = findPreference("pref_dock_shadow");
        Preference twoRows = findPreference("pages_two_row_dock");
        Preference drawerIcon = findPreference("pref_dock_app_drawer_icon");
        Preference style = findPreference("pref_dock_style");
        SeekBarPreference height = findPreference("dock_height");
        style.setOnPreferenceChangeListener((changed, value) -> {
            isDockHidden = "none".equals(value);
            preference.setEnabled(dock.isChecked() && !isDockHidden && !DrawerFolders.isFolderEnabled());
            return true;
        });
        DockPreferenceChangeListener dockListener =
                new DockPreferenceChangeListener(shadow, twoRows, drawerIcon, style, this, height);
        dock.setOnPreferenceChangeListener(dockListener);
        dockListener.onPreferenceChange(dock, dock.isChecked());

        SwitchPreference customLabels = findPreference("pref_enable_custom_dock_icon_text_color");
        SwitchPreference showLabel = findPreference("pref_enable_dock_icon_text");
        SeekBarPreference iconSize = findPreference("pref_custom_dock_icon_size");
        ColorPickerPreference textColor = findPreference("pref_custom_dock_icon_text_color");
        SeekBarPreference textSize = findPreference("pref_custom_dock_icon_text_scale");
        SwitchPreference textShadow = findPreference("pref_dock_icon_text_shadow");
        SwitchPreference textColorToggle = findPreference("pref_custom_dock_icon_text_color_toggle");
        DockPreferenceChangeListener labelListener = new DockPreferenceChangeListener(
                showLabel, iconSize, textColor, textSize, textShadow, textColorToggle);
        customLabels.setOnPreferenceChangeListener(labelListener);
        labelListener.onPreferenceChange(customLabels, customLabels.isChecked());

        SwitchPreference indicator = findPreference("pref_dock_indicator");
        Preference indicatorStyle = findPreference("pref_dock_indicator_style");
        Preference indicatorAnimation = findPreference("pref_dock_indicator_animation");
        MultiTargetListener indicatorListener = new MultiTargetListener(indicatorStyle, indicatorAnimation);
        indicator.setOnPreferenceChangeListener(indicatorListener);
        indicatorListener.onPreferenceChange(indicator, indicator.isChecked());

        preference.setOnPreferenceChangeListener(new LauncherPreferenceListener(this));
    }
}
