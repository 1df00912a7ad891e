/*
 * Builds a check box row for every launcher activity of the current user and keeps the checked
 * ones in `selected` as flattened component names. The rows are first checked either from the
 * "selected_items" component array in the arguments or from a string set in shared preferences.
 * Each toggle changes `selected` and saves at once. Outside folder mode it writes the whole set to
 * preferences under `storeKey`. In folder mode it sends the whole set to the parent fragment
 * manager as a fragment result under DrawerFolderFragment.REQUEST_KEY.
 */
package projekt.launcher.fragments.layout;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.android.launcher3.AppListReceiver;
import com.android.launcher3.InsetsDispatcher;
import com.android.launcher3.MultiTypeDelegate;

import projekt.launcher.App;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;

/**
 * A page of check boxes, one for each launchable app. Opened with "selected_items" it picks the apps of a drawer
 * folder and hands them back to DrawerFolderFragment; otherwise it keeps the hidden (or, with "locked_apps", the
 * locked) apps in the launcher's preferences.
 */
public class AppSelectionFragment extends PreferenceFragmentCompat implements AppListReceiver {
    /**
     * Flattened "package/class" names; rows are checked by key lookup here, and save writes
     * exactly this set.
     */
    private final Set<String> selected = new HashSet<>();
    private boolean folderSelection;
    private String storeKey;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        SharedPreferences prefs = App.getPrefs().prefs;
        // Whether the key is present, not its value, chooses folder mode; `storeKey` is only read
        // outside that mode.
        folderSelection = args.containsKey("selected_items");
        storeKey = args.getBoolean("locked_apps") ? "pref_locked_apps" : "pref_hidden_apps";
        if (folderSelection) {
            for (Parcelable item : args.getParcelableArray("selected_items")) {
                // Stored flattened so that they compare equal to the row keys built in setApps.
                selected.add(((ComponentName) item).flattenToString());
            }
        } else {
            // Copied into `selected` so that later edits never touch the set the preferences
            // returned.
            selected.addAll(prefs.getStringSet(storeKey, new HashSet<>()));
        }
        // A null package name lists every launcher activity for this user; the result goes through
        // the same setApps that serves as the AppListReceiver entry point.
        setApps(requireContext().getSystemService(LauncherApps.class).getActivityList(null, Process.myUserHandle()));
    }

    @Override
    public void setApps(List<LauncherActivityInfo> apps) {
        // A new screen on each call replaces the old one, so a repeated call never doubles the
        // rows.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        for (LauncherActivityInfo info : apps) {
            CheckBoxPreference row = new CheckBoxPreference(requireContext());
            // Not persistent, because the key is a component name and not a preference key; state
            // lives only in `selected` until save.
            row.setPersistent(false);
            row.setKey(info.getComponentName().flattenToString());
            row.setTitle(info.getLabel());
            // Names in `selected` with no installed app get no row, but they stay in the set and
            // are saved back with it.
            row.setChecked(selected.contains(row.getKey()));
            row.setOnPreferenceChangeListener((preference, checked) -> {
                // Returning true lets the box change; `selected` is already updated when save
                // runs.
                if ((Boolean) checked) selected.add(preference.getKey()); else selected.remove(preference.getKey());
                save();
                return true;
            });
            screen.addPreference(row);
        }
        setPreferenceScreen(screen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InsetsDispatcher.attach(getListView(), new MultiTypeDelegate(this));
    }

    @Override
    public void applyInsets(Insets insets) {
        // Only the top inset is dropped, so the list sits flush under the top and clears the side
        // and bottom system bars.
        getListView().setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    private void save() {
        if (!folderSelection) {
            // A new set is passed so that the stored value is not the live `selected` that later
            // toggles mutate.
            App.getPrefs().prefs.edit().putStringSet(storeKey, new HashSet<>(selected)).apply();
            return;
        }
        ArrayList<ComponentName> components = new ArrayList<>();
        // Order follows HashSet iteration, so the result does not keep the order in which apps
        // were tapped.
        for (String name : selected) components.add(ComponentName.unflattenFromString(name));
        Bundle result = new Bundle();
        result.putParcelableArray("selected_items", components.toArray(new ComponentName[0]));
        // Sent after every toggle with the full selection, not a change, so the receiver can
        // replace a folder's contents outright.
        getParentFragmentManager().setFragmentResult(DrawerFolderFragment.REQUEST_KEY, result);
    }
}
