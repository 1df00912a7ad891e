/*
 * Runnable that holds a chooser activity and a list of launcher activities. run hands both to an
 * ActionRunnable and runs it at once on the calling thread.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import java.util.List;

import projekt.launcher.activities.ActionChooserActivity;

public class ShowAppsRunnable implements Runnable {
    public final ActionChooserActivity activity;
    public final List<LauncherActivityInfo> activities;

    public ShowAppsRunnable(ActionChooserActivity activity, List<LauncherActivityInfo> activities) {
        this.activity = activity;
        this.activities = activities;
    }

    @Override
    public void run() {
        new ActionRunnable(activity, activities).run();
    }
}
