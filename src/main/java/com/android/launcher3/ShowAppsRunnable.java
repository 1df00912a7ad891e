package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import java.util.List;

import projekt.launcher.activities.ActionChooserActivity;

/** Shows the loaded apps in the action chooser's app dialog (ActionRunnable kind 17 does it). */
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
