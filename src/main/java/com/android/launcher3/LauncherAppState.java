package com.android.launcher3;

import android.content.Context;

import projekt.launcher.App;

/**
 * The app-wide state shared by the home screen and the settings: the running Launcher (set by
 * Launcher.onCreate, cleared by onDestroy), the model, the database provider, the device grid and
 * the user event log. It is light to make (the database opens on first use), so it is made from
 * the application context on first access.
 */
public final class LauncherAppState {
    private static LauncherAppState sInstance;

    public final Context context;
    public final AppModel model;
    public final LauncherProvider provider;
    /** The running home screen, or null. */
    public Launcher launcher;
    private InvariantDeviceProfile invariantDeviceProfile;
    private final UserEventDispatcher userEventDispatcher = new UserEventDispatcher();

    private LauncherAppState(Context context) {
        this.context = context;
        this.model = new AppModel(context);
        this.provider = new LauncherProvider(context);
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    public static LauncherAppState getInstance() {
        return getInstance(App.getContext());
    }

    /** Same as getInstance(context), for callers that hold a context of any kind. */
    public static LauncherAppState fromContext(Context context) {
        return getInstance(context);
    }

    /** The instance for callers without a context at hand (made from the application's). */
    public static synchronized LauncherAppState getInstanceNoCreate() {
        return sInstance != null ? sInstance : getInstance(App.getContext());
    }

    /** The grid the screen calls for, read once: the screen size does not change. */
    public synchronized InvariantDeviceProfile getInvariantDeviceProfile() {
        if (invariantDeviceProfile == null) {
            invariantDeviceProfile = new InvariantDeviceProfile(context);
        }
        return invariantDeviceProfile;
    }

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }
}
