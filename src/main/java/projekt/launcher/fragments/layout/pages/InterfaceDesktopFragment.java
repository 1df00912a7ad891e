/*
 * Inflates the desktop settings and wires the wallpaper dimmer. The dimmer switch's listener gets
 * both the strength slider and this fragment. The slider and the overview row each get a
 * DesktopPreferenceListener with this fragment and a different int, 0 or 1.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DesktopPreferenceListener;
import com.android.launcher3.MultiTargetListener;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;
import projekt.launcher.preferences.SeekBarPreference;

public final class InterfaceDesktopFragment extends PreferenceBaseFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.desktop_preferences);
        SeekBarPreference strength = findPreference("pref_wallpaper_dimmer_level");
        SwitchPreference dimmer = findPreference("wallpaper_dimmer_toggle");
        dimmer.setOnPreferenceChangeListener(new MultiTargetListener(strength, this));
        // Set here because the switch listener only runs on later changes.
        strength.setEnabled(dimmer.isChecked());
        strength.setOnPreferenceChangeListener(new DesktopPreferenceListener(this, 0));
        Preference overview = findPreference("overview_customization");
        overview.setOnPreferenceClickListener(new DesktopPreferenceListener(this, 1));
    }
}
