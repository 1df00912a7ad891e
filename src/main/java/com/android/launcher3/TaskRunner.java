/*
 * Builds a JSON upload of one context's stored event batch, hands it to TransportBackend and
 * retries with a doubling delay. schedule defers upload on CompletableFuture's default async
 * executor. upload reads the URL setting and the batch and metadata from EventStore, then sends a
 * body shaped as {"context", "events":[{"payload", "metadata"}]}. It passes the response code and
 * the batch ids to EventUploader, and a false answer from onUploadResult schedules the next
 * attempt until attempt 5.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Uploads stored events to the server the setting PREF_URL names, trying up to five times. */
public final class TaskRunner {
    public static final String PREF_URL = "event_transport_url";

    private final EventStore store;
    private final TransportBackend backend;
    private final SharedPreferences prefs;
    private final EventUploader uploader;

    public TaskRunner(EventStore store, TransportBackend backend, SharedPreferences prefs) {
        this.store = store;
        this.backend = backend;
        this.prefs = prefs;
        uploader = new EventUploader(store);
    }

    /**
     * The delay doubles from the second attempt: 1 runs at once, 2 waits 1000 ms, 3 waits 2000, 4
     * waits 4000 and 5 waits 8000. context must be a String, since the task casts it.
     */
    public final void schedule(Object context, int attempt) {
        long delay = attempt <= 1 ? 0 : 1000L << (attempt - 2);
        CompletableFuture.delayedExecutor(delay, TimeUnit.MILLISECONDS)
                .execute(() -> upload((String) context, attempt));
    }

    /**
     * synchronized, so overlapping attempts on one runner send one at a time. The setting is read
     * on each attempt, so a changed URL applies to the next retry.
     */
    private synchronized void upload(String context, int attempt) {
        String url = prefs.getString(PREF_URL, "");
        Map<Long, String> batch = store.loadBatch(context);
        // An empty URL or an empty batch ends the attempt, and no retry is scheduled.
        if (url.isEmpty() || batch.isEmpty()) {
            return;
        }
        Map<Long, Set<EventStore.MetadataEntry>> metadata = store.loadMetadata(context);
        TransportBackend.Response response;
        try {
            JSONArray events = new JSONArray();
            for (Map.Entry<Long, String> event : batch.entrySet()) {
                JSONObject meta = new JSONObject();
                // An event without metadata gets an empty object, and a repeated key keeps the
                // value put last.
                for (EventStore.MetadataEntry entry : metadata.getOrDefault(event.getKey(), Set.of())) {
                    meta.put(entry.key, entry.value);
                }
                events.put(new JSONObject().put("payload", event.getValue()).put("metadata", meta));
            }
            JSONObject body = new JSONObject().put("context", context).put("events", events);
            response = backend.send(new TransportBackend.Request(new URL(url), null, body));
        } catch (MalformedURLException | JSONException e) {
            TransportLog.error("TaskRunner", "Couldn't build the upload of " + context, e);
            return;
        }
        if (!uploader.onUploadResult(context, response.code, batch.keySet()) && attempt < 5) {
            schedule(context, attempt + 1);
        }
    }
}
