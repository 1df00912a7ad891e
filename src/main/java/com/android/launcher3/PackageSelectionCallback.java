/*
 * Handles a click in an app or shortcut chooser. With a PackageAdapter it stores the chosen
 * package at once. Otherwise it launches the chosen shortcut creator and stores the returned
 * shortcut intent if the creator succeeds. Both paths write packageKey first and then set the
 * preference's action value.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.ListPreference;

import projekt.launcher.fragments.behaviour.GesturesFragment;

/** The action row gets "custom_app" or "custom_shortcut"; packageKey the package or shortcut URI. */
public final class PackageSelectionCallback implements DialogInterface.OnClickListener {
    private ShortcutAdapter shortcutAdapter;
    private PackageAdapter packageAdapter;
    private GesturesFragment fragment;
    private final ListPreference preference;
    private final String packageKey;

    public PackageSelectionCallback(ShortcutAdapter adapter, GesturesFragment fragment,
            ListPreference preference) {
        shortcutAdapter = adapter;
        this.fragment = fragment;
        this.preference = preference;
        // Without an action_package extra, the key is derived: swipe_up_action becomes
        // swipe_up_package, and replace changes every occurrence.
        packageKey = preference.getExtras().getString("action_package",
                preference.getKey().replace("_action", "_package"));
    }

    public PackageSelectionCallback(PackageAdapter adapter, ListPreference preference, String packageKey) {
        packageAdapter = adapter;
        this.preference = preference;
        this.packageKey = packageKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the second constructor sets packageAdapter, so this null check picks the mode.
        if (packageAdapter != null) {
            store("custom_app", packageAdapter.activities.get(which).getComponentName().getPackageName());
            return;
        }
        ActivityInfo creator = shortcutAdapter.getItem(which).activityInfo;
        // A one-element array lets the result lambda reach the launcher that register returns.
        ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        // The registry key includes the preference key, so each preference gets its own
        // registration.
        holder[0] = fragment.requireActivity().getActivityResultRegistry().register(
                "custom_shortcut:" + preference.getKey(), new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The registration is removed on the first result, so it is not kept
                    // afterwards.
                    holder[0].unregister();
                    Intent data = result.getData();
                    Intent shortcut = data == null ? null : data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                    // A cancelled creator or a missing shortcut extra stores nothing and leaves
                    // the preference unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK && shortcut != null) {
                        store("custom_shortcut", shortcut.toUri(0));
                    }
                });
        holder[0].launch(new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName(creator.packageName, creator.name)));
    }

    private void store(String action, String packageValue) {
        // The package value is written before setValue changes the action; apply writes
        // asynchronously.
        preference.getSharedPreferences().edit().putString(packageKey, packageValue).apply();
        preference.setValue(action);
    }
}
