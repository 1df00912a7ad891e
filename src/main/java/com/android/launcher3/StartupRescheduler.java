/*
 * Runs a step inside the event store's guarded critical section; the delegate receives this
 * object, whose public fields expose both the store and the task runner.
 */
package com.android.launcher3;

public final class StartupRescheduler {
    public final EventStore eventStore;
    public final TaskRunner scheduler;

    public StartupRescheduler(EventStore eventStore, TaskRunner scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }

    public void run() {
        eventStore.guard.runCriticalSection(new MultiTypeDelegate(this));
    }
}
