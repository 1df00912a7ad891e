/*
 * Deletes a set of items from the in-memory model, then from the launcher database's favorites
 * table.
 */
package com.android.launcher3;

import java.util.HashSet;

public final class DeleteItemsRunnable implements Runnable {
    public final ModelWriter writer;
    public final HashSet<ItemInfo> items;

    public DeleteItemsRunnable(ModelWriter writer, HashSet<ItemInfo> items) {
        this.writer = writer;
        this.items = items;
    }

    @Override
    public void run() {
        // Removing through the values view drops every map entry whose item is in the set.
        writer.dataModel.itemsById.values().removeAll(items);
        // Each row is matched by its id, e.g. id 42 gives the clause _id=42.
        for (ItemInfo item : items) LauncherAppState.getInstance().provider.databaseHelper.getWritableDatabase().delete("favorites", "_id=" + item.id, null);
    }
}
