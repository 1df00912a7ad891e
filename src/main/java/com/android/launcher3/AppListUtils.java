package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;

import java.util.List;

import projekt.launcher.activities.ActionChooserActivity;

/** Lists the launchable apps; slow, so run it off the main thread. */
public final class AppListUtils {

    public static List<LauncherActivityInfo> getLauncherActivities(ActionChooserActivity activity) {
        LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        return launcherApps.getActivityList(null, Process.myUserHandle());
    }
}
