/*
 * Top-level settings list that routes every tap. The backup entry opens BackupResetActivity, and
 * any other entry navigates to the destination whose id name equals its key.
 */
package projekt.launcher.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.R;
import projekt.launcher.activities.backupreset.BackupResetActivity;

public class HomeFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.home_preferences, rootKey);
        // Only direct children of the screen get this listener; preferences inside categories are
        // not wired.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            getPreferenceScreen().getPreference(i).setOnPreferenceClickListener(this::open);
        }
    }

    private boolean open(Preference preference) {
        if ("backup".equals(preference.getKey())) {
            startActivity(new Intent(requireContext(), BackupResetActivity.class));
            return true;
        }
        // The key is resolved as an id name in this package, so the key "grid" navigates to
        // R.id.grid.
        int destination = getResources().getIdentifier(preference.getKey(), "id", requireContext().getPackageName());
        NavHostFragment.findNavController(this).navigate(destination);
        return true;
    }
}
