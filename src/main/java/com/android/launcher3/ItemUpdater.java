/*
 * Schedules label refreshes for items or a folder by posting an ActionRunnable to the main thread.
 * It also owns a single-thread executor and the ResultHandler that rebinds changed items.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ItemUpdater {
    public final Launcher launcher;
    public final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ItemUpdater(Launcher launcher) {
        this.launcher = launcher;
    }

    public void updateItems(Iterable<? extends ItemInfo> items) {
        mainHandler.post(new ActionRunnable(this, items));
    }

    public void updateFolder(FolderInfo folder) {
        mainHandler.post(new ActionRunnable(this, folder));
    }

    public final class ResultHandler {
        public void onItemsUpdated(List<ItemInfo> changed) {
            if (changed.isEmpty()) return;
            // Rebinding is posted rather than run inline, so it happens on the main thread
            // whichever thread reports the result.
            mainHandler.post(() -> launcher.workspace.rebindItems(changed));
        }
    }
}
