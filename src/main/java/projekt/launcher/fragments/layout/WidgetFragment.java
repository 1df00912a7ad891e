/*
 * Shows the widget settings by inflating the widget_preferences XML; all behaviour comes from that
 * resource and the base fragment.
 */
package projekt.launcher.fragments.layout;

import android.os.Bundle;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

public final class WidgetFragment extends PreferenceBaseFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.widget_preferences);
    }
}
