/*
 * Lists launchable activities for the action chooser screen.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;

import java.util.List;

import projekt.launcher.activities.ActionChooserActivity;

public final class AppListUtils {

    public static List<LauncherActivityInfo> getLauncherActivities(ActionChooserActivity activity) {
        // A null package name asks LauncherApps for every launcher activity, limited to the user
        // running this process.
        return activity.getSystemService(LauncherApps.class).getActivityList(null, Process.myUserHandle());
    }
}
