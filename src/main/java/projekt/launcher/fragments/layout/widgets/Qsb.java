/*
 * Inflates the search-bar settings and routes clicks on the voice settings row to a
 * LauncherPreferenceListener built with this fragment.
 */
package projekt.launcher.fragments.layout.widgets;

import android.os.Bundle;

import com.android.launcher3.LauncherPreferenceListener;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

public final class Qsb extends PreferenceBaseFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.qsb_preferences);
        findPreference("pref_qsb_voice_settings")
                .setOnPreferenceClickListener(new LauncherPreferenceListener(this));
    }
}
