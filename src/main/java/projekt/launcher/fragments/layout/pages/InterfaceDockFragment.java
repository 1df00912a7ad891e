/*
 * Inflates the dock settings and links each switch to the rows it governs through `bind`. `bind`
 * registers a listener and also runs it once with the current value, so dependent rows start
 * consistent. `isDockHidden` follows the dock style row and, together with the dock switch and the
 * drawer folders setting, decides whether the blur row is enabled. The public fields are assigned
 * before any listener built with this fragment is created.
 */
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

/** Dock page; the blurred background first asks for the storage permission. */
public final class InterfaceDockFragment extends PreferenceBaseFragment {
    /** The blur switch; it needs the dock on, a dock background and no drawer folders. */
    public Preference blurPreference;
    /**
     * True when the dock style is "none"; it starts from the stored style, which defaults to
     * "card", and the style listener then keeps it current.
     */
    public boolean isDockHidden;
    /** The predictions row; it needs the dock on. */
    public Preference predictionsPreference;

    /** Also applies the current state. */
    static void bind(SwitchPreference toggle, Preference.OnPreferenceChangeListener listener) {
        toggle.setOnPreferenceChangeListener(listener);
        // The listener's return value is ignored here; this call only applies the current state.
        listener.onPreferenceChange(toggle, toggle.isChecked());
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.dock_preferences);
        blurPreference = findPreference("pref_dock_blur");
        predictionsPreference = findPreference("pref_show_predictions");
        isDockHidden = "none".equals(App.getPrefs().prefs.getString("pref_dock_style", "card"));
        SwitchPreference dock = findPreference("pages_enable_dock");
        Preference style = findPreference("pref_dock_style");
        style.setOnPreferenceChangeListener((changed, value) -> {
            isDockHidden = "none".equals(value);
            // Uses the incoming value, since the stored one is not yet updated; choosing "none"
            // disables blur whatever the other settings are.
            blurPreference.setEnabled(dock.isChecked() && !isDockHidden && !DrawerFolders.isFolderEnabled());
            return true;
        });
        // Runs immediately through bind, so `isDockHidden`, `blurPreference` and
        // `predictionsPreference` must already be set.
        bind(dock, new DockPreferenceChangeListener(findPreference("pref_dock_shadow"),
                findPreference("pages_two_row_dock"), findPreference("pref_dock_app_drawer_icon"), style, this,
                findPreference("dock_height")));
        bind(findPreference("pref_enable_custom_dock_icon_text_color"), new DockPreferenceChangeListener(
                findPreference("pref_enable_dock_icon_text"), findPreference("pref_custom_dock_icon_size"),
                findPreference("pref_custom_dock_icon_text_color"),
                findPreference("pref_custom_dock_icon_text_scale"), findPreference("pref_dock_icon_text_shadow"),
                findPreference("pref_custom_dock_icon_text_color_toggle")));
        Preference indicatorStyle = findPreference("pref_dock_indicator_style");
        bind(findPreference("pref_dock_indicator"), new MultiTargetListener(
                indicatorStyle, findPreference("pref_dock_indicator_animation")));
        // Registered last, after every bind has applied the initial state.
        blurPreference.setOnPreferenceChangeListener(new LauncherPreferenceListener(this));
    }
}
