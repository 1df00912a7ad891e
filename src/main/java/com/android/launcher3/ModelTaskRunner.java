/*
 * All database work runs on one single-thread executor, so tasks run in the order they were
 * submitted and each sees the writes of earlier ones. loadWorkspace rebuilds the in-memory item
 * map from the favorites table, links folder contents to their folders, then posts the desktop
 * items to the main thread. An empty desktop there triggers a one-time seeding. addToFolder writes
 * its change on the worker and then queues a reload.
 */
package com.android.launcher3;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import projekt.launcher.App;
import projekt.launcher.R;

/** Runs the home screen model's work on a worker thread and binds the results on the main thread. */
public final class ModelTaskRunner {
    public final Launcher launcher;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public ModelTaskRunner(Launcher launcher) {
        this.launcher = launcher;
    }

    /** While an item is dragged the task waits in the launcher's deferred executor. */
    public void enqueue(AddItemTask task) {
        launcher.mDeferredExecutor.execute(task);
    }

    /**
     * SQLiteOpenHelper keeps the database it opened, so calling this for each statement reuses it
     * rather than opening a new one.
     */
    SQLiteDatabase database() {
        return LauncherAppState.getInstance(launcher).provider.databaseHelper.getWritableDatabase();
    }

    /** On the first start the first row gets the first apps. */
    private void seedWorkspace() {
        SharedPreferences prefs = App.getPrefs().prefs;
        if (prefs.getBoolean("workspace_seeded", false)) return;
        // The flag is stored before any app is added, so seeding happens at most once even if
        // adding fails partway.
        prefs.edit().putBoolean("workspace_seeded", true).apply();
        List<LauncherActivityInfo> apps = launcher.getSystemService(LauncherApps.class)
                .getActivityList(null, Process.myUserHandle());
        // For example, 12 launchable apps and 5 desktop columns add the first 5, in the order
        // LauncherApps returned them.
        int count = Math.min(apps.size(), App.getPrefs().getDesktopColumnsOrDefault(5));
        for (LauncherActivityInfo app : apps.subList(0, count)) launcher.addToWorkspace(new AppInfo(app));
    }

    /** A dropped app joins the folder it is dropped on, or makes one with the app there, in its cell. */
    public void addToFolder(ItemInfo app, ItemInfo target) {
        // Nothing happens when an item is dropped on itself, when the dropped item is not a
        // ShortcutInfo, or when the target is neither a shortcut nor a folder.
        if (app == target || !(app instanceof ShortcutInfo) || !(target instanceof ShortcutInfo || target instanceof FolderInfo)) return;
        worker.execute(() -> {
            long folderId = target.id;
            if (target instanceof ShortcutInfo) {
                ContentValues values = ItemRecord.fromItemInfo(new FolderInfo(launcher.getString(R.string.folder_name))).values;
                values.put("screen", target.screenId);
                values.put("cellX", target.cellX);
                values.put("cellY", target.cellY);
                // The new folder row takes the target shortcut's screen and cell, and its
                // generated row id becomes the container for both items.
                folderId = database().insert("favorites", null, values);
            }
            // Only rows with the shortcut item type are moved. When the target is a folder, its id
            // is still in the list, but the folder row changes only if its itemType matches.
            database().execSQL("UPDATE favorites SET container=? WHERE itemType=" + ItemRecord.TYPE_SHORTCUT
                    + " AND _id IN (?, ?)", new Object[] {folderId, app.id, target.id});
        });
        // Queued on the same worker after the write, so the reload reads the updated rows.
        loadWorkspace();
    }

    public void loadWorkspace() {
        worker.execute(() -> {
            List<ItemInfo> desktop = new ArrayList<>(), inFolders = new ArrayList<>();
            // Cleared on the worker thread before the query, so the map holds only rows from this
            // load.
            launcher.modelWriter.dataModel.itemsById.clear();
            // Rows arrive in reading order (screen, then row, then column), and the desktop list
            // is built in that order.
            try (Cursor c = database().query("favorites", null, null, null, null, null, "screen, cellY, cellX")) {
                while (c.moveToNext()) {
                    ItemRecord r = ItemRecord.fromCursor(c);
                    ItemInfo info = r.toItemInfo(launcher, r.values.getAsLong("_id"), r.values.getAsInteger("screen"),
                            r.values.getAsInteger("cellX"), r.values.getAsInteger("cellY"));
                    // Rows that toItemInfo cannot turn into an item are skipped.
                    if (info == null) continue;
                    launcher.modelWriter.dataModel.itemsById.put(info.id, info);
                    (info.container == ItemInfo.CONTAINER_DESKTOP ? desktop : inFolders).add(info);
                }
            }
            // Folder contents are linked only after every row is read, because a folder's row may
            // sort after its children. A child whose container id does not map to a FolderInfo is
            // left out.
            for (ItemInfo info : inFolders)
                if (launcher.modelWriter.dataModel.itemsById.get((long) info.container) instanceof FolderInfo f) f.add((ShortcutInfo) info);
            // Binding happens on the main thread, and seeding happens only when no desktop item
            // was loaded.
            mainHandler.post(() -> {
                launcher.workspace.bindItems(desktop);
                if (desktop.isEmpty()) seedWorkspace();
            });
        });
    }
}
