package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import androidx.core.graphics.Insets;

import java.util.List;

/** A screen that lists apps: it gets the app list and the system bar insets to pad itself by. */
public interface AppListReceiver {
    void setApps(List<LauncherActivityInfo> apps);

    void applyInsets(Insets insets);
}
