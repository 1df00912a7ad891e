/*
 * The recents settings page, whose blur switch change goes to a LauncherPreferenceListener built
 * with this fragment. Listener is a Dexter permission callback that holds a pending blur value. It
 * applies the value to the switch once storage permission is granted and shows a toast only on a
 * permanent denial.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.SwitchPreference;

import com.android.launcher3.LauncherPreferenceListener;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

/** Recents page; the blurred background first asks for the storage permission. */
public final class InterfaceRecentsFragment extends PreferenceBaseFragment {
    public SwitchPreference blurPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.recents_preferences);
        blurPreference = findPreference("pref_recents_blur");
        // The switch is set only from Listener after permission; this listener receives the
        // fragment so it can reach `blurPreference`.
        blurPreference.setOnPreferenceChangeListener(new LauncherPreferenceListener(this));
    }

    public static final class Listener implements PermissionListener {
        private final InterfaceRecentsFragment fragment;
        private final Object pendingValue;

        public Listener(InterfaceRecentsFragment fragment, Object pendingValue) {
            this.fragment = fragment;
            this.pendingValue = pendingValue;
        }

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            // Sets the switch directly; `pendingValue` must be a Boolean, or the cast throws.
            fragment.blurPreference.setChecked((Boolean) pendingValue);
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            // Only a permanent denial shows the toast; an ordinary denial leaves the switch
            // unchanged with no message.
            if (response.isPermanentlyDenied()) {
                Toast.makeText(fragment.requireContext(), R.string.permission_storage_required,
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
            // Goes on without showing a rationale, so the system permission prompt appears again.
            token.continuePermissionRequest();
        }
    }
}
