package com.android.launcher3.notification;

import com.android.launcher3.NotificationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The notifications currently posted for each package, newest last, by notification key. */
public final class NotificationHolder {
    private final Map<String, Map<String, NotificationInfo>> byPackage = new LinkedHashMap<>();

    public synchronized void add(NotificationInfo info) {
        byPackage.computeIfAbsent(info.packageName, p -> new LinkedHashMap<>()).put(info.notificationKey, info);
    }

    public synchronized void remove(String packageName, String notificationKey) {
        Map<String, NotificationInfo> infos = byPackage.get(packageName);
        if (infos != null && infos.remove(notificationKey) != null && infos.isEmpty()) {
            byPackage.remove(packageName);
        }
    }

    public synchronized List<NotificationInfo> get(String packageName) {
        Map<String, NotificationInfo> infos = byPackage.get(packageName);
        return infos == null ? new ArrayList<>() : new ArrayList<>(infos.values());
    }
}
