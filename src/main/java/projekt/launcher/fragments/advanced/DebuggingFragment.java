package projekt.launcher.fragments.advanced;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;

import com.android.launcher3.DialogClickListener;
import com.android.launcher3.FragmentStrictMode;
import com.android.launcher3.ThemedAlertDialogBuilder;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

/** Debugging page: the fragment strict mode and the device details a bug report needs. */
public final class DebuggingFragment extends PreferenceBaseFragment {
    /** Strict mode used while nothing is stored: off. */
    public static final int DEFAULT_VALUE = FragmentStrictMode.MODE_OFF;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.debugging_preferences);
        Preference strictMode = findPreference("pref_fragment_strict_mode");
        strictMode.setOnPreferenceChangeListener((preference, value) -> {
            FragmentStrictMode.apply((String) value);
            return true;
        });
        findPreference("pref_device_info").setOnPreferenceClickListener(preference -> {
            String info = "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                    + Build.MANUFACTURER + " " + Build.MODEL;
            new ThemedAlertDialogBuilder(requireContext())
                    .setTitle(preference.getTitle())
                    .setMessage(info)
                    .setPositiveButton(android.R.string.ok, DialogClickListener.NOOP)
                    .show();
            return true;
        });
    }
}
