package com.android.launcher3;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the stored events of a transport context to the server named by the setting
 * "event_transport_url". A failed upload is tried again later, up to five attempts; without a
 * server setting the events stay stored.
 */
public final class TaskRunner {
    public static final String PREF_URL = "event_transport_url";
    private static final int MAX_ATTEMPTS = 5;

    private final EventStore store;
    private final TransportBackend backend;
    private final SharedPreferences prefs;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "event-upload");
        thread.setDaemon(true);
        return thread;
    });

    public TaskRunner(EventStore store, TransportBackend backend, SharedPreferences prefs) {
        this.store = store;
        this.backend = backend;
        this.prefs = prefs;
    }

    public final void schedule(Object context, int attempt) {
        // The first attempt runs at once; each later one waits twice as long as the one before.
        long delay = attempt <= 1 ? 0 : 1000L << (attempt - 2);
        executor.schedule(() -> upload((String) context, attempt), delay, TimeUnit.MILLISECONDS);
    }

    private void upload(String context, int attempt) {
        String url = prefs.getString(PREF_URL, "");
        Map<Long, String> batch = store.loadBatch(context);
        if (url.isEmpty() || batch.isEmpty()) {
            return;
        }
        TransportBackend.Response response;
        try {
            response = backend.send(new TransportBackend.Request(new URL(url), null, toJson(context, batch)));
        } catch (MalformedURLException | JSONException e) {
            TransportLog.error("TaskRunner", "Couldn't build the upload of " + context, e);
            return;
        }
        if (response.code == 200) {
            store.recordSuccess(batch.keySet());
        } else if (attempt < MAX_ATTEMPTS) {
            schedule(context, attempt + 1);
        }
    }

    private JSONObject toJson(String context, Map<Long, String> batch) throws JSONException {
        Map<Long, Set<EventStore.MetadataEntry>> metadata = store.loadMetadata(context);
        JSONArray events = new JSONArray();
        for (Map.Entry<Long, String> event : batch.entrySet()) {
            JSONObject meta = new JSONObject();
            Set<EventStore.MetadataEntry> entries = metadata.get(event.getKey());
            if (entries != null) {
                for (EventStore.MetadataEntry entry : entries) {
                    meta.put(entry.key, entry.value);
                }
            }
            events.put(new JSONObject().put("payload", event.getValue()).put("metadata", meta));
        }
        return new JSONObject().put("context", context).put("events", events);
    }
}
