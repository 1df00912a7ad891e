/*
 * Runs delete tasks on one worker thread and holds the item map that those tasks share with other
 * threads.
 */
package com.android.launcher3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ModelWriter {
    public final DataModel dataModel = new DataModel();
    /**
     * A single thread means queued deletes run one at a time, in the order enqueueDelete received
     * them.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void enqueueDelete(Runnable task) {
        worker.execute(task);
    }

    public static final class DataModel {
        public final Map<Long, ItemInfo> itemsById = new ConcurrentHashMap<>();
    }
}
