/*
 * ItemInfo subclass that adds only a fixed ComponentName, set at construction, for the item being
 * added.
 */
package com.android.launcher3;

import android.content.ComponentName;

/** A widget or shortcut being dropped on the home screen. */
public class PendingAddItemInfo extends ItemInfo {
    public final ComponentName componentName;

    public PendingAddItemInfo(ComponentName componentName) {
        this.componentName = componentName;
    }
}
