package com.android.launcher3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import projekt.launcher.ProjektLauncher;

/**
 * The home screen's model as the settings and pickers see it: they report changed packages and
 * ask the running home screen to bind again.
 */
public final class AppModel {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppModel(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Asks the running home screen, if there is one, to bind again with the stored settings. */
    static void reloadIfRunning() {
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        if (state != null) {
            state.model.reload(-1);
        }
    }

    /** The package's icons are loaded again on the next bind (icons are shared by all users). */
    public void onPackageChanged(String packageName, UserHandle user) {
        CustomIconManager.invalidate(packageName);
    }

    /**
     * Rebinds the running home screen, if any, once the current message is done (so values just
     * stored by a preference change are read). ProjektLauncher.reload() rebinds every page and
     * keeps the current one, so page (-1 for the current page) needs no further handling.
     */
    public void reload(int page) {
        mainHandler.post(() -> {
            Launcher launcher = LauncherAppState.getInstance(context).launcher;
            if (launcher instanceof ProjektLauncher) {
                ((ProjektLauncher) launcher).reload();
            }
        });
    }
}
