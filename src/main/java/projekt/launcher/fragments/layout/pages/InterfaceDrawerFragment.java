/*
 * Inflates the drawer settings and wires dependent rows. The blur switch never changes directly:
 * its listener starts a Dexter storage permission check and rejects the change, and
 * StoragePermissionListener receives the requested value and this fragment to act on the outcome.
 * FlagStore wraps the shared preferences with two writes, set to true and remove. The other
 * switches either show or remove their dependent rows or go through InterfaceDockFragment.bind,
 * which also applies the current state at once.
 */
package projekt.launcher.fragments.layout.pages;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DependentPreferenceListener;
import com.android.launcher3.LauncherPreferenceListener;
import com.android.launcher3.MultiTargetListener;
import com.android.launcher3.StoragePermissionListener;
import com.karumi.dexter.Dexter;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/** Drawer page; the blurred background first asks for the storage permission. */
public final class InterfaceDrawerFragment extends PreferenceBaseFragment {
    public final String prefKey = "pref_drawer_blur";
    public SwitchPreference preference;
    public FlagStore prefs;

    public static final class FlagStore {
        private final SharedPreferences store;

        public FlagStore(SharedPreferences store) {
            this.store = store;
        }

        public void setChecked(String key) {
            // Always writes true; to turn a flag off, clear removes the key, so a later read falls
            // back to its default value.
            store.edit().putBoolean(key, true).apply();
        }

        public void clear(String key) {
            store.edit().remove(key).apply();
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.drawer_preferences);
        // Built before the blur listener can fire, so the permission callback can already use it.
        prefs = new FlagStore(App.getPrefs().prefs);
        preference = findPreference(prefKey);
        preference.setOnPreferenceChangeListener((changed, value) -> {
            Dexter.withContext(requireContext())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new StoragePermissionListener(value, this))
                    .check();
            // The change is rejected, so the switch keeps its state until the permission callback
            // acts.
            return false;
        });
        SwitchPreference predictions = findPreference("pref_drawer_show_predictions");
        ListPreference divider = findPreference("pref_drawer_predictions_divider");
        predictions.setOnPreferenceChangeListener(new MultiTargetListener(this, divider));
        // When predictions are off, the divider row is removed from the screen, not merely hidden;
        // the predictions listener gets the row so it can handle it later.
        if (!predictions.isChecked()) getPreferenceScreen().removePreference(divider);
        SwitchPreference folders = findPreference("pref_drawer_folders_enabled");
        SwitchPreference hideInMainPage = findPreference("pref_hide_apps_main_page");
        folders.setOnPreferenceChangeListener(new LauncherPreferenceListener(hideInMainPage));
        // Sets the starting visibility, since the folders listener only runs on later changes.
        hideInMainPage.setVisible(folders.isChecked());
        InterfaceDockFragment.bind(findPreference("pref_enable_custom_icon_text_color"),
                new DependentPreferenceListener(
                        (ColorPickerPreference) findPreference("pref_custom_icon_text_color"),
                        (SeekBarPreference) findPreference("pref_custom_icon_text_scale"),
                        findPreference("pref_icon_dual_line_labels"),
                        (SwitchPreference) findPreference("pref_custom_icon_text_color_toggle")));
        InterfaceDockFragment.bind(findPreference("pref_enable_custom_folder_tweaks"),
                new DependentPreferenceListener(
                        (ColorPickerPreference) findPreference("pref_folder_icon_text_color"),
                        (SwitchPreference) findPreference("pref_folder_icon_text_color_toggle"),
                        (SeekBarPreference) findPreference("pref_custom_folder_icon_text_scale"),
                        findPreference("pref_folder_dual_line_labels")));
    }
}
