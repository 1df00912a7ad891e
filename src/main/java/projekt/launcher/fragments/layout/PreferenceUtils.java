/*
 * Singleton helper whose one method detaches a preference from its parent group, and does nothing
 * when the preference has no parent.
 */
package projekt.launcher.fragments.layout;

import androidx.preference.Preference;

public final class PreferenceUtils {
    public static final PreferenceUtils INSTANCE = new PreferenceUtils();

    private PreferenceUtils() {
    }

    public final void removePreference(Preference preference) {
        if (preference.getParent() != null) {
            preference.getParent().removePreference(preference);
        }
    }
}
