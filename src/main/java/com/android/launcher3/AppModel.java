/*
 * Lets settings code trigger a launcher reload. The static helper forwards to the model only if
 * app state already exists, and reload posts the work to the main thread, where a ProjektLauncher
 * rebuilds itself. A package change only drops that package's custom icons.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import projekt.launcher.ProjektLauncher;

public final class AppModel {
    private final Context context;

    public AppModel(Context context) {
        // Keeps the application context so the model does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    static void reloadIfRunning() {
        // The no-create accessor avoids building app state just to reload it; with no state, there
        // is nothing to refresh.
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        if (state != null) {
            state.model.reload(-1);
        }
    }

    public void onPackageChanged(String packageName, UserHandle user) {
        CustomIconManager.invalidate(packageName);
    }

    // Posted so that values just stored by a preference change are read.
    public void reload(int page) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Launcher launcher = LauncherAppState.getInstance(context).launcher;
            if (launcher instanceof ProjektLauncher) {
                ((ProjektLauncher) launcher).reload();
            }
        });
    }
}
