package com.android.launcher3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the home screen model's work (loading the stored items, adding items) one task after the
 * other on a worker thread, and binds the results on the main thread.
 */
public final class ModelTaskRunner {
    public final Launcher launcher;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public ModelTaskRunner(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Queues the task; while an item is being dragged it waits in the launcher's deferred executor.
     */
    public void enqueue(AddItemTask task) {
        launcher.mDeferredExecutor.execute(task);
    }

    SQLiteDatabase database() {
        return LauncherAppState.getInstance(launcher).provider.databaseHelper.getWritableDatabase();
    }

    /** Reads every stored item into the model and binds the desktop items to the workspace. */
    public void loadWorkspace() {
        worker.execute(() -> {
            List<ItemInfo> desktop = new ArrayList<>();
            launcher.modelWriter.dataModel.itemsById.clear();
            try (Cursor c = database().query("favorites", null, null, null, null, null, "screen, cellY, cellX")) {
                while (c.moveToNext()) {
                    ItemRecord r = ItemRecord.fromCursor(c);
                    ItemInfo info = r.toItemInfo(launcher, r.values.getAsLong("_id"), r.values.getAsInteger("screen"),
                            r.values.getAsInteger("cellX"), r.values.getAsInteger("cellY"));
                    if (info == null) continue;
                    launcher.modelWriter.dataModel.itemsById.put(info.id, info);
                    if (info.container == ItemInfo.CONTAINER_DESKTOP) desktop.add(info);
                }
            }
            mainHandler.post(() -> {
                if (launcher.workspace != null) launcher.workspace.bindItems(desktop);
            });
        });
    }
}
