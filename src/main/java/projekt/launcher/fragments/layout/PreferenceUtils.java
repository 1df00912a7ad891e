package projekt.launcher.fragments.layout;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

/**
 * Helpers for settings rows.
 */
public final class PreferenceUtils {
    public static final PreferenceUtils INSTANCE = new PreferenceUtils();

    private PreferenceUtils() {
    }

    /**
     * Takes the row out of whatever group holds it; a row without a parent stays as it is.
     */
    public final void removePreference(Preference preference) {
        PreferenceGroup parent = preference.getParent();
        if (parent != null) {
            parent.removePreference(preference);
        }
    }
}
