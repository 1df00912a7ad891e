/*
 * Places a new item record on the desktop. It scans existing desktop items to mark occupied cells
 * and to detect duplicates, then picks the lowest free cell index and writes the row to the
 * favorites table. Finally it records the item in the model and posts the view binding to the main
 * thread.
 */
package com.android.launcher3;

import android.content.ContentValues;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import projekt.launcher.App;

/** Stores an item in the first free desktop cell and binds it; an app already there is not added twice. */
public final class AddItemTask implements Runnable {
    private final ModelTaskRunner runner;
    private final ItemRecord record;

    public AddItemTask(ModelTaskRunner runner, ItemRecord record) {
        this.runner = runner;
        this.record = record;
    }

    @Override
    public void run() {
        Launcher launcher = runner.launcher;
        // Each cell is flattened to one index, (screen * rows + cellY) * columns + cellX. On a 5x5
        // grid, screen 1, row 2, column 3 gives (1*5+2)*5+3 = 38.
        Set<Integer> taken = new HashSet<>();
        int columns = App.getPrefs().getDesktopColumnsOrDefault(5);
        int rows = App.getPrefs().getDesktopRowsOrDefault(5);
        String intentUri = record.values.getAsString("intent");
        for (ItemInfo item : launcher.modelWriter.dataModel.itemsById.values()) {
            if (item.container != ItemInfo.CONTAINER_DESKTOP) continue;
            // If a desktop item already has the same intent URI, the task ends before any insert,
            // so adding the same app again does nothing.
            if (intentUri != null && item.intent != null && intentUri.equals(item.intent.toUri(0))) return;
            taken.add((item.screenId * rows + item.cellY) * columns + item.cellX);
        }
        int cell = 0;
        while (taken.contains(cell)) cell++;
        // Inverts the flattened index. For 38 on a 5x5 grid: screen 38/25 = 1, cellY 13/5 = 2,
        // cellX 38%5 = 3.
        int screen = cell / (rows * columns);
        int cellY = cell % (rows * columns) / columns;
        int cellX = cell % columns;
        ContentValues values = new ContentValues(record.values);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        long id = runner.database().insert("favorites", null, values);
        ItemInfo info = record.toItemInfo(launcher, id, screen, cellX, cellY);
        // SQLiteDatabase.insert returns -1 on failure. In that case, or when the record yields no
        // item, the model and views are left unchanged.
        if (id < 0 || info == null) return;
        launcher.modelWriter.dataModel.itemsById.put(id, info);
        // Views must be bound on the main thread, hence the post; widgets also get a resize frame.
        runner.mainHandler.post(() -> {
            View view = launcher.workspace.bindItem(info);
            if (info instanceof LauncherAppWidgetInfo) launcher.addResizeFrame(view);
        });
    }
}
