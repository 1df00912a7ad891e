/*
 * Persists events and their metadata in a private SQLite database, so they can be uploaded in
 * batches per context and deleted once handled. Writes go through the TransactionGuard and reads
 * query the database directly. A full cycle is persist, then loadActiveContexts, then loadBatch
 * and loadMetadata for a context, then recordSuccess with the ids that were sent.
 */
package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventStore {

    public interface Mapper {
        Object execute(Object input);
    }

    public interface Producer {
        Object getResult();
    }

    public static final class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value, Object extra) {
            this.key = key;
            this.value = value;
        }
    }

    private final SQLiteDatabase db;
    public final TransactionGuard guard;

    public EventStore(Context context) {
        db = context.openOrCreateDatabase("events.db", Context.MODE_PRIVATE, null);
        guard = new TransactionGuard(db);
        // CREATE TABLE IF NOT EXISTS lets every construction reuse an existing database without
        // losing rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " context TEXT NOT NULL, payload TEXT NOT NULL)");
        // Each metadata row holds the owning event's _id in event_id; value may be null, but name
        // may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT)");
    }

    public void persist(String context, String payload, Map<String, String> metadata) {
        guard.runCriticalSection(new MultiTypeDelegate(new ValueLoader(() -> {
            ContentValues event = new ContentValues();
            event.put("context", context);
            event.put("payload", payload);
            // insertOrThrow throws on failure instead of returning -1, so a failed event row never
            // gets metadata attached to a bad id.
            long id = db.insertOrThrow("events", null, event);
            for (Map.Entry<String, String> entry : metadata.entrySet()) {
                ContentValues row = new ContentValues();
                row.put("event_id", id);
                row.put("name", entry.getKey());
                row.put("value", entry.getValue());
                db.insertOrThrow("event_metadata", null, row);
            }
            return id;
        })));
    }

    public Iterable<Object> loadActiveContexts() {
        List<Object> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT DISTINCT context FROM events", null)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    public Map<Long, String> loadBatch(String context) {
        Map<Long, String> batch = new LinkedHashMap<>();
        // Oldest first and at most 100, an order the LinkedHashMap keeps: with 250 events in a
        // context, the first call returns the 100 lowest ids, and the rest wait until those are
        // deleted.
        try (Cursor c = db.rawQuery("SELECT _id, payload FROM events WHERE context = ? ORDER BY _id LIMIT 100",
                new String[]{context})) {
            while (c.moveToNext()) {
                batch.put(c.getLong(0), c.getString(1));
            }
        }
        return batch;
    }

    public Map<Long, Set<MetadataEntry>> loadMetadata(String context) {
        Map<Long, Set<MetadataEntry>> metadata = new HashMap<>();
        try (Cursor c = db.rawQuery("SELECT m.event_id, m.name, m.value FROM event_metadata m"
                + " JOIN events e ON e._id = m.event_id WHERE e.context = ?", new String[]{context})) {
            // The cursor is closed when this block ends, so the delegate must read every row into
            // the map during execute.
            new MultiTypeDelegate(metadata).execute(c);
        }
        return metadata;
    }

    public void recordSuccess(Iterable<?> eventIds) {
        guard.runCriticalSection(new MultiTypeDelegate(new ValueLoader(() -> {
            for (Object id : eventIds) {
                // Ids are bound in their string form, so a Long 42 matches the rows with _id 42.
                String[] args = {String.valueOf(id)};
                db.delete("event_metadata", "event_id = ?", args);
                db.delete("events", "_id = ?", args);
            }
            return null;
        })));
    }
}
