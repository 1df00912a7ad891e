/*
 * Settings page that inflates only the animations preferences and keeps the base class's default
 * inset padding.
 */
package projekt.launcher.fragments.behaviour;

import android.os.Bundle;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

public final class AnimationsFragment extends PreferenceBaseFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.animations_preferences);
    }
}
