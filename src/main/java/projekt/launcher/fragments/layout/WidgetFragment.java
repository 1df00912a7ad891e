package projekt.launcher.fragments.layout;

import android.os.Bundle;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

/** Widgets page: where the search bar and the smartspace are shown. */
public final class WidgetFragment extends PreferenceBaseFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.widget_preferences);
    }
}
