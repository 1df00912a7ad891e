/*
 * Walks the items and looks up each target activity's label through the launcher's PackageManager.
 * Where the label differs, it is written into the item's title. All changed items go to the result
 * handler in a single call.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Reads each item's current label and reports the items whose label changed. */
public final class ItemUpdateTask implements Runnable {
    private final ItemUpdater updater;
    private final Iterable<? extends ItemInfo> items;
    private final ItemUpdater.ResultHandler handler;

    public ItemUpdateTask(ItemUpdater updater, Iterable items, ItemUpdater.ResultHandler handler) {
        this.updater = updater;
        this.items = items;
        this.handler = handler;
    }

    public ItemUpdateTask(ItemUpdater updater, FolderInfo folderInfo, ItemUpdater.ResultHandler handler) {
        // This form checks the folder's contents, not the folder item itself.
        this(updater, folderInfo.contents, handler);
    }

    @Override
    public void run() {
        PackageManager pm = updater.launcher.getPackageManager();
        List<ItemInfo> changed = new ArrayList<>();
        for (ItemInfo item : items) {
            ComponentName component = item.getTargetComponent();
            // Items without a target component have no label to read and are skipped.
            if (component == null) continue;
            try {
                CharSequence label = pm.getActivityInfo(component, 0).loadLabel(pm);
                if (!TextUtils.equals(label, item.title)) {
                    item.title = label;
                    changed.add(item);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Gone: the package-removed handler deals with it.
            }
        }
        // The handler is called even when nothing changed, with an empty list.
        handler.onItemsUpdated(changed);
    }
}
