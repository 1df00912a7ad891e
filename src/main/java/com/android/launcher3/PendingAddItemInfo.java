package com.android.launcher3;

import android.content.ComponentName;

/**
 * A widget or shortcut picked from a list and being dropped on the home screen; it becomes a real
 * item once it is placed.
 */
public class PendingAddItemInfo extends ItemInfo {
    public final ComponentName componentName;

    public PendingAddItemInfo(ComponentName componentName) {
        this.componentName = componentName;
    }
}
