/*
 * Receives the launcher activity list to show and the window insets to pad for.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import androidx.core.graphics.Insets;

import java.util.List;

public interface AppListReceiver {
    void setApps(List<LauncherActivityInfo> apps);

    void applyInsets(Insets insets);
}
