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
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

/** Iconography page: the icon pack (chosen from the installed packs), icon size and shape. */
public final class IconographyFragment extends PreferenceBaseFragment {
    public CustomIconManager iconManager;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.iconography_preferences);
        iconManager = new CustomIconManager(requireContext());
        findPreference("pref_icon_pack").setOnPreferenceClickListener(preference -> {
            IconAdapter adapter = new IconAdapter(requireContext());
            new ThemedAlertDialogBuilder(requireContext())
                    .setTitle(preference.getTitle())
                    .setAdapter(adapter, new ActionClickListener2(adapter, this))
                    .show();
            return true;
        });
        refreshIcons();
    }

    /** Shows the chosen pack on the page and redraws the home screen icons with it. */
    public void refreshIcons() {
        Preference iconPack = findPreference("pref_icon_pack");
        String pack = App.getPrefs().getIconPack();
        PackageManager pm = requireContext().getPackageManager();
        try {
            iconPack.setSummary(pack.isEmpty() ? getString(R.string.icon_pack_system)
                    : pm.getApplicationInfo(pack, 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            iconPack.setSummary(R.string.icon_pack_missing);
        }
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        Launcher launcher = state == null ? null : state.launcher;
        if (launcher != null && launcher.workspace != null) launcher.workspace.refreshIcons();
    }

    /** The system icons followed by every installed icon pack. */
    public static final class IconAdapter extends ArrayAdapter<ApplicationInfo> {
        private static final String[] PACK_ACTIONS = {"org.adw.launcher.THEMES", "com.novalauncher.THEME"};
        public final List<ApplicationInfo> supportedPackages = new ArrayList<>();

        public IconAdapter(Context context) {
            super(context, android.R.layout.select_dialog_item);
            ApplicationInfo system = new ApplicationInfo();
            system.packageName = "";
            supportedPackages.add(system);
            PackageManager pm = context.getPackageManager();
            for (String action : PACK_ACTIONS) {
                for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                    ApplicationInfo app = info.activityInfo.applicationInfo;
                    boolean known = false;
                    for (ApplicationInfo added : supportedPackages) known |= added.packageName.equals(app.packageName);
                    if (!known) supportedPackages.add(app);
                }
            }
            addAll(supportedPackages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            ApplicationInfo app = supportedPackages.get(position);
            view.setText(app.packageName.isEmpty() ? getContext().getString(R.string.icon_pack_system)
                    : app.loadLabel(getContext().getPackageManager()));
            return view;
        }
    }
}
