/*
 * Acts on an upload's HTTP status for a batch of event ids and keeps per-context counts of dropped
 * events in HealthMetrics.
 */
package com.android.launcher3;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Books an upload's answer: events taken (200) or refused as invalid (400) leave the store. */
public final class EventUploader {
    public final EventStore eventStore;
    public final HealthMetrics healthMetricsStore = new HealthMetrics();

    public EventUploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    /** False when the batch should be tried again. */
    public final boolean onUploadResult(String context, int code, Collection<?> ids) {
        if (code == 200) {
            healthMetricsStore.runCriticalSection(new MultiTargetListener(this, ids));
        } else if (code == 400) {
            // On 400 the rejected events are deleted first, and then their count is recorded
            // against the context.
            eventStore.recordSuccess(ids);
            healthMetricsStore.runCriticalSection(
                    new MultiTargetListener(this, Collections.singletonMap(context, ids.size())));
        }
        // Only 200 and 400 count as handled; a 500, for example, touches neither store and returns
        // false.
        return code == 200 || code == 400;
    }

    public static final class HealthMetrics implements StoreGuard {
        private final Map<String, Long> dropped = new HashMap<>();

        @Override
        public synchronized <T> T runCriticalSection(Section<T> section) {
            return section.execute();
        }

        public synchronized void recordDroppedEvents(int count, DroppedEvent.Reason reason, String context) {
            // Counts add up per context and reason: 3 and then 2 under the same key give 5.
            dropped.merge(context + "/" + reason, (long) count, Long::sum);
        }
    }
}
