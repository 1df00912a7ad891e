/*
 * Process-wide singleton that registers itself for LauncherApps package callbacks and turns each
 * one into an Event. Each Event is sent to every registered handler on that handler's own
 * executor. Bulk availability callbacks become one CHANGED or REMOVED event per package. Opening
 * an app's details page goes straight to the settings intent.
 */
package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.Settings;

import com.android.launcher3.ActionRunnable;
import com.android.launcher3.Event;
import com.android.launcher3.EventHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class LauncherAppsCompat extends LauncherApps.Callback {
    private static LauncherAppsCompat sInstance;

    private final Context context;
    private final LauncherApps launcherApps;
    /**
     * A concurrent map lets handlers be added or removed from any thread while publish iterates.
     * Re-adding a handler replaces its executor, and a null handler or executor throws.
     */
    private final Map<EventHandler, Executor> handlers = new ConcurrentHashMap<>();

    private LauncherAppsCompat(Context context) {
        this.context = context;
        launcherApps = context.getSystemService(LauncherApps.class);
        launcherApps.registerCallback(this);
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        // The application context is kept, so the singleton holds no activity that first asked for
        // it.
        if (sInstance == null) sInstance = new LauncherAppsCompat(context.getApplicationContext());
        return sInstance;
    }

    public void showAppDetailsForProfile(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
        // What LauncherApps opens, started here: Robolectric cannot run LauncherApps's call.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null));
        intent.setSourceBounds(sourceBounds);
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context is not an activity.
        // Only the package name picks the page, as in the uri package:<name>.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), opts);
    }

    public void addEventHandler(EventHandler handler, Executor executor) {
        handlers.put(handler, executor);
    }

    public void removeEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    private void publish(int type, String packageName, UserHandle user) {
        // One Event object is shared by all handlers, and with no handlers nothing runs.
        Event event = new Event(type, packageName, user);
        for (Map.Entry<EventHandler, Executor> entry : handlers.entrySet()) {
            entry.getValue().execute(new ActionRunnable(entry, event));
        }
    }

    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        publish(Event.PACKAGE_ADDED, packageName, user);
    }

    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        publish(Event.PACKAGE_REMOVED, packageName, user);
    }

    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
        publish(Event.PACKAGE_CHANGED, packageName, user);
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        // replacing is ignored; for example, 3 packages with 2 handlers give 6 executor runs.
        for (String packageName : packageNames) publish(Event.PACKAGE_CHANGED, packageName, user);
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        for (String packageName : packageNames) publish(Event.PACKAGE_REMOVED, packageName, user);
    }
}
