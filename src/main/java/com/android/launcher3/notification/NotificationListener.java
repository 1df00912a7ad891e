/*
 * Mirrors the clearable notifications the system reports into a static map keyed by package. The
 * listener callbacks fill it, and getNotifications reads it.
 */
package com.android.launcher3.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.android.launcher3.NotificationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the posted notifications of each app for the long-press popup. */
public final class NotificationListener extends NotificationListenerService {
    /**
     * Static, so readers need no service instance. A package's list stays in the map, possibly
     * empty, after its last notification is removed.
     */
    private static final Map<String, List<NotificationInfo>> sByPackage = new ConcurrentHashMap<>();

    public static List<NotificationInfo> getNotifications(String packageName) {
        List<NotificationInfo> infos = sByPackage.get(packageName);
        // Returns a copy, so the caller can keep it while the service keeps changing the stored
        // list.
        return infos == null ? Collections.emptyList() : new ArrayList<>(infos);
    }

    @Override
    public void onListenerConnected() {
        sByPackage.clear();
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) for (StatusBarNotification sbn : active) onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!sbn.isClearable()) return;
        // Removing by key first means a repost of the same notification replaces the old entry
        // instead of duplicating it. The new entry goes to the end of the list.
        onNotificationRemoved(sbn);
        sByPackage.computeIfAbsent(sbn.getPackageName(), p -> new ArrayList<>()).add(new NotificationInfo(sbn));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        List<NotificationInfo> infos = sByPackage.get(sbn.getPackageName());
        if (infos != null) infos.removeIf(info -> info.notificationKey.equals(sbn.getKey()));
    }
}
