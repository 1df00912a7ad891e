package com.android.launcher3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Books the outcome of an upload: events the server took (200) leave the event store; events it
 * refused as invalid (400) leave it too and are counted as dropped in the health metrics. Each
 * booking is told to the dispatcher's listeners.
 */
public final class EventUploader {
    public final EventStore eventStore;
    public final HealthMetrics healthMetricsStore = new HealthMetrics();
    public final EventDispatcher dispatcher = new EventDispatcher();

    public EventUploader(EventStore eventStore) {
        this.eventStore = eventStore;
        dispatcher.addListener(event -> TransportLog.log("EventUploader", event.toString()));
    }

    /** Books the answer code for the batch ids of context; false when it should be tried again. */
    public final boolean onUploadResult(String context, int code, Collection<?> ids) {
        if (code == 200) {
            healthMetricsStore.runCriticalSection(new MultiTargetListener(this, ids));
            dispatcher.dispatch(new DispatchedEvent(context, "uploaded", ids.size()));
            return true;
        }
        if (code == 400) {
            eventStore.recordSuccess(ids);
            healthMetricsStore.runCriticalSection(
                    new MultiTargetListener(this, Collections.singletonMap(context, ids.size())));
            dispatcher.dispatch(new DispatchedEvent(context, "dropped", ids.size()));
            return true;
        }
        return false;
    }

    /** Counts of events dropped per context and reason; sections run one at a time. */
    public static final class HealthMetrics implements StoreGuard {
        private final Map<String, Map<DroppedEvent.Reason, Long>> dropped = new HashMap<>();

        @Override
        public synchronized <T> T runCriticalSection(Section<T> section) {
            return section.execute();
        }

        public synchronized void recordDroppedEvents(int count, DroppedEvent.Reason reason, String context) {
            dropped.computeIfAbsent(context, c -> new EnumMap<>(DroppedEvent.Reason.class))
                    .merge(reason, (long) count, Long::sum);
        }

        public synchronized List<DroppedEvent> droppedEvents() {
            List<DroppedEvent> events = new ArrayList<>();
            for (Map.Entry<String, Map<DroppedEvent.Reason, Long>> context : dropped.entrySet()) {
                for (Map.Entry<DroppedEvent.Reason, Long> reason : context.getValue().entrySet()) {
                    events.add(new DroppedEvent(context.getKey(), reason.getKey(), reason.getValue()));
                }
            }
            return events;
        }
    }
}
