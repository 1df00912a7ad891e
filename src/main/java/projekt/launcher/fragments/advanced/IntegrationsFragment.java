/*
 * Settings page that inflates only the integrations preferences and keeps the base class's default
 * inset padding.
 */
package projekt.launcher.fragments.advanced;

import android.os.Bundle;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

public final class IntegrationsFragment extends PreferenceBaseFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.integrations_preferences);
    }
}
