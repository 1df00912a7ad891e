/*
 * Keeps one process-wide holder of the launcher's model, database provider, device profile and
 * event dispatcher. Every getter routes to the synchronized getInstance(Context), which builds the
 * state on first use. getInstanceNoCreate only reads the field, so it returns null until that
 * first call.
 */
package com.android.launcher3;

import android.content.Context;

import projekt.launcher.App;

public final class LauncherAppState {
    /**
     * Written only inside the synchronized getInstance(Context), so two threads calling at the
     * same time still create a single instance.
     */
    private static LauncherAppState sInstance;

    public final AppModel model;
    public final LauncherProvider provider;
    /** The running home screen, or null. */
    public Launcher launcher;
    private final InvariantDeviceProfile invariantDeviceProfile;
    private final UserEventDispatcher userEventDispatcher = new UserEventDispatcher();

    private LauncherAppState(Context context) {
        model = new AppModel(context);
        provider = new LauncherProvider(context);
        invariantDeviceProfile = new InvariantDeviceProfile(context);
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            // The application context is used so the singleton, which lives as long as the
            // process, does not keep an activity alive.
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    public static LauncherAppState getInstance() {
        return getInstance(App.getContext());
    }

    public static LauncherAppState fromContext(Context context) {
        return getInstance(context);
    }

    /** The state if one was created, else null. */
    public static LauncherAppState getInstanceNoCreate() {
        return sInstance;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return invariantDeviceProfile;
    }

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }
}
