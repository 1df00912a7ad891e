package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import com.android.launcher3.ActionRunnable;
import com.android.launcher3.Event;
import com.android.launcher3.EventHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** The system's LauncherApps: app details screens, and app change events for the registered handlers. */
public final class LauncherAppsCompat extends LauncherApps.Callback {
    private static LauncherAppsCompat sInstance;

    private final LauncherApps launcherApps;
    private final Map<EventHandler, Executor> handlers = new ConcurrentHashMap<>();

    private LauncherAppsCompat(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
        launcherApps.registerCallback(this);
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (sInstance == null) sInstance = new LauncherAppsCompat(context.getApplicationContext());
        return sInstance;
    }

    public void showAppDetailsForProfile(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
        launcherApps.startAppDetailsActivity(component, user, sourceBounds, opts);
    }

    public void addEventHandler(EventHandler handler, Executor executor) {
        handlers.put(handler, executor);
    }

    public void removeEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    private void publish(int type, String packageName, UserHandle user) {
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
        for (String packageName : packageNames) publish(Event.PACKAGE_CHANGED, packageName, user);
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        for (String packageName : packageNames) publish(Event.PACKAGE_REMOVED, packageName, user);
    }
}
