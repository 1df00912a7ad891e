/*
 * Handles a choice in the calendar app picker dialog.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.pm.LauncherActivityInfo;

import androidx.preference.Preference;

import projekt.launcher.App;
import projekt.launcher.fragments.layout.widgets.Smartspace;

/** Stores the calendar app picked in the smartspace chooser. */
public final class CalendarClickListener implements DialogInterface.OnClickListener {
    private final PackageAdapter adapter;
    private final Smartspace smartspace;
    private final Preference preference;

    public CalendarClickListener(PackageAdapter adapter, Smartspace smartspace, Preference preference) {
        this.adapter = adapter;
        this.smartspace = smartspace;
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position and is used directly as an index into the adapter's
        // activity list, so that list must match the dialog's rows.
        LauncherActivityInfo info = adapter.activities.get(which);
        // Only the package name is stored, under the key of the smartspace calendar-to-launch
        // preference; apply writes asynchronously.
        App.getPrefs().prefs.edit()
                .putString(smartspace.getCalendarToLaunchPref().getKey(), info.getComponentName().getPackageName())
                .apply();
        // The summary shows the chosen app's label right away, without waiting for the write.
        preference.setSummary(info.getLabel());
        dialog.dismiss();
    }
}
