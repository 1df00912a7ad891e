package com.android.launcher3;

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

    SQLiteDatabase database() {
        return LauncherAppState.getInstance(launcher).provider.databaseHelper.getWritableDatabase();
    }

    /** On the first start the first row gets the first apps. */
    private void seedWorkspace() {
        SharedPreferences prefs = App.getPrefs().prefs;
        if (prefs.getBoolean("workspace_seeded", false)) return;
        prefs.edit().putBoolean("workspace_seeded", true).apply();
        List<LauncherActivityInfo> apps = launcher.getSystemService(LauncherApps.class)
                .getActivityList(null, Process.myUserHandle());
        int count = Math.min(apps.size(), App.getPrefs().getDesktopColumnsOrDefault(5));
        for (LauncherActivityInfo app : apps.subList(0, count)) launcher.addToWorkspace(new AppInfo(app));
    }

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
                launcher.workspace.bindItems(desktop);
                if (desktop.isEmpty()) seedWorkspace();
            });
        });
    }
}
