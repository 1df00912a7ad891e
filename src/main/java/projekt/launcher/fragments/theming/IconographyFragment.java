/*
 * Lets the user choose an icon pack and shows the current choice as the row's summary. A click on
 * the icon-pack row opens a dialog backed by IconAdapter. The adapter holds a system-icons entry
 * with an empty package name, followed by every app that answers one of two theme intent actions.
 * refreshIcons turns the stored pack into a summary, redraws the list and asks a running
 * launcher's workspace to reload its icons, so it belongs after any change to the stored pack. The
 * empty package name is the marker for system icons in the adapter, in the summary and in
 * EditBottomSheet's picker.
 */
package projekt.launcher.fragments.theming;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.preference.Preference;

import com.android.launcher3.ActionClickListener2;
import com.android.launcher3.CustomIconManager;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ThemedAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

public final class IconographyFragment extends PreferenceBaseFragment {
    /**
     * Assigned in onCreatePreferences; it is null before that runs.
     */
    public CustomIconManager iconManager;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.iconography_preferences);
        iconManager = new CustomIconManager(requireContext());
        findPreference("pref_icon_pack").setOnPreferenceClickListener(preference -> {
            // A new adapter is built on each click, so packs installed since the dialog was last
            // opened are listed.
            IconAdapter adapter = new IconAdapter(requireContext());
            new ThemedAlertDialogBuilder(requireContext())
                    .setTitle(preference.getTitle())
                    .setAdapter(adapter, new ActionClickListener2(adapter, this))
                    .show();
            return true;
        });
        refreshIcons();
    }

    public void refreshIcons() {
        Preference iconPack = findPreference("pref_icon_pack");
        String pack = App.getPrefs().getIconPack();
        PackageManager pm = requireContext().getPackageManager();
        try {
            // An empty stored pack shows the system-icons text; otherwise the summary is the label
            // of the pack's app. getIconPack must not return null here, because isEmpty is called
            // on it directly.
            iconPack.setSummary(pack.isEmpty() ? getString(R.string.icon_pack_system)
                    : pm.getApplicationInfo(pack, 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the stored package is no longer installed.
            iconPack.setSummary(R.string.icon_pack_missing);
        }
        // getListView is null before the fragment's view exists, and the redraw is skipped in that
        // case.
        if (getListView() != null) getListView().getAdapter().notifyDataSetChanged();
        // getInstanceNoCreate does not build the app state just to refresh icons. With no state,
        // or a state with no launcher, nothing is redrawn.
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        Launcher launcher = state == null ? null : state.launcher;
        if (launcher != null) launcher.workspace.refreshIcons();
    }

    /**
     * Entry 0 is always the system-icons placeholder. supportedPackages holds the same objects, in
     * the same order, as those handed to addAll. Positions only line up while both are changed
     * together, as EditBottomSheet does.
     */
    public static final class IconAdapter extends ArrayAdapter<ApplicationInfo> {
        public final List<ApplicationInfo> supportedPackages = new ArrayList<>();

        public IconAdapter(Context context) {
            super(context, android.R.layout.select_dialog_item);
            // A blank ApplicationInfo whose only field used here is the empty packageName, which
            // serves as the system marker.
            ApplicationInfo system = new ApplicationInfo();
            system.packageName = "";
            supportedPackages.add(system);
            // A package is listed once, at its first match. For example, a package that resolves
            // both the ADW and the Nova theme actions is added in the first loop, and seen.add
            // returns false for it in the second loop. Several matching activities in one package
            // also count once.
            Set<String> seen = new HashSet<>();
            PackageManager pm = context.getPackageManager();
            for (String action : new String[] {"org.adw.launcher.THEMES", "com.novalauncher.THEME"}) {
                for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                    if (seen.add(info.activityInfo.packageName)) {
                        supportedPackages.add(info.activityInfo.applicationInfo);
                    }
                }
            }
            addAll(supportedPackages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Reads supportedPackages rather than the adapter's item, so position must index both
            // lists the same way.
            ApplicationInfo app = supportedPackages.get(position);
            // Replaces the default text that ArrayAdapter would set for the item.
            view.setText(app.packageName.isEmpty() ? getContext().getString(R.string.icon_pack_system)
                    : app.loadLabel(getContext().getPackageManager()));
            return view;
        }
    }
}
