package com.android.launcher3;

/**
 * Something that can list launcher activities (LauncherActivityInfo elements; other elements are
 * skipped by the receiver).
 */
public interface ActivityInfoSource {
    Iterable<?> getActivityInfos();
}
