/*
 * Debugging settings page. Changing the fragment strict mode applies it at once, and tapping the
 * device info entry shows a dialog describing the device.
 */
package projekt.launcher.fragments.advanced;

import android.os.Build;
import android.os.Bundle;

import com.android.launcher3.DialogClickListener;
import com.android.launcher3.FragmentStrictMode;
import com.android.launcher3.ThemedAlertDialogBuilder;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

public final class DebuggingFragment extends PreferenceBaseFragment {
    public static final int DEFAULT_VALUE = FragmentStrictMode.MODE_OFF;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.debugging_preferences);
        findPreference("pref_fragment_strict_mode").setOnPreferenceChangeListener((preference, value) -> {
            // The new value is cast to String before it is applied, and returning true lets the
            // preference store it.
            FragmentStrictMode.apply((String) value);
            return true;
        });
        findPreference("pref_device_info").setOnPreferenceClickListener(preference -> {
            new ThemedAlertDialogBuilder(requireContext())
                    .setTitle(preference.getTitle())
                    .setMessage("Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                            + Build.MANUFACTURER + " " + Build.MODEL)
                    .setPositiveButton(android.R.string.ok, DialogClickListener.NOOP)
                    .show();
            return true;
        });
    }
}
