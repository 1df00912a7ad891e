package com.android.launcher3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.ListPreference;

import projekt.launcher.fragments.behaviour.GesturesFragment;

/**
 * Click on an entry of a gesture's app or shortcut chooser. The gesture's action row
 * ("pref_x_action") gets "custom_app" or "custom_shortcut", and its package row (named by the
 * row's "action_package" extra, else "pref_x_package") gets the chosen package or the created
 * shortcut's intent URI. Both are what the gesture handler reads.
 */
public final class PackageSelectionCallback implements DialogInterface.OnClickListener {
    private final ShortcutAdapter shortcutAdapter;
    private final PackageAdapter packageAdapter;
    private final GesturesFragment fragment;
    private final ListPreference preference;
    private final String packageKey;

    public PackageSelectionCallback(ShortcutAdapter adapter, GesturesFragment fragment,
            ListPreference preference) {
        this(adapter, null, fragment, preference, preference.getExtras().getString("action_package",
                preference.getKey().replace("_action", "_package")));
    }

    public PackageSelectionCallback(PackageAdapter adapter, ListPreference preference, String packageName) {
        this(null, adapter, null, preference, packageName);
    }

    private PackageSelectionCallback(ShortcutAdapter shortcutAdapter, PackageAdapter packageAdapter,
            GesturesFragment fragment, ListPreference preference, String packageKey) {
        this.shortcutAdapter = shortcutAdapter;
        this.packageAdapter = packageAdapter;
        this.fragment = fragment;
        this.preference = preference;
        this.packageKey = packageKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (packageAdapter != null) {
            LauncherActivityInfo app = packageAdapter.activities.get(which);
            store("custom_app", app.getComponentName().getPackageName());
            return;
        }
        // The creator answers with the shortcut; a one-off registration receives it.
        ActivityInfo creator = shortcutAdapter.getItem(which).activityInfo;
        ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = fragment.requireActivity().getActivityResultRegistry().register(
                "custom_shortcut:" + preference.getKey(), new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    holder[0].unregister();
                    Intent data = result.getData();
                    Intent shortcut = data == null ? null : data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                    if (result.getResultCode() == Activity.RESULT_OK && shortcut != null) {
                        store("custom_shortcut", shortcut.toUri(0));
                    }
                });
        holder[0].launch(new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName(creator.packageName, creator.name)));
    }

    private void store(String action, String packageValue) {
        preference.getSharedPreferences().edit().putString(packageKey, packageValue).apply();
        preference.setValue(action);
    }
}
