package com.android.launcher3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Changes to the home screen model, run one after the other on the model's worker thread.
 */
public final class ModelWriter {
    public final DataModel dataModel = new DataModel();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void enqueueDelete(Runnable task) {
        worker.execute(task);
    }

    /**
     * The items bound to the home screen, by id. Read on the main thread, changed on the worker.
     */
    public static final class DataModel {
        public final Map<Long, ItemInfo> itemsById = new ConcurrentHashMap<>();
    }
}
