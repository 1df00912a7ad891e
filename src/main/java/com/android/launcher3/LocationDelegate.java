/*
 * Front for the location service, which is fetched from serviceAccessor anew on each call. It
 * passes last-location and current-location requests straight through and keeps at most one
 * registered wrapper per listener key. On removal it clears each wrapped holder, dispatches a
 * completion for it and forgets all keys. cleanUp releases the service for this package.
 */
package com.android.launcher3;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey;

import java.util.HashMap;
import java.util.Map;

public final class LocationDelegate {
    public final GmsClient.ServiceAccessor serviceAccessor;
    /**
     * Maps a caller's listener key to the wrapper registered for it, and is guarded by its own
     * monitor.
     */
    public final Map<ListenerKey<LocationUpdateListener>, ListenerHolder> listeners = new HashMap<>();
    private final Context context;

    public LocationDelegate(Context context, GmsClient.ServiceAccessor serviceAccessor) {
        this.context = context;
        this.serviceAccessor = serviceAccessor;
    }

    public final Location getLastLocation() {
        return serviceAccessor.getService().getLastLocation();
    }

    public final void getCurrentLocation(long maxWaitMs, TaskCompletion<Location> completion) {
        serviceAccessor.getService().getCurrentLocation(maxWaitMs, completion);
    }

    public final void requestUpdates(
            com.google.android.gms.common.api.internal.ListenerHolder<LocationUpdateListener> holder,
            long intervalMs) {
        synchronized (listeners) {
            // A second request for a key that is already registered is ignored, so the new
            // interval does not apply.
            if (!listeners.containsKey(holder.getListenerKey())) {
                ListenerHolder registered = new ListenerHolder(holder);
                // The wrapper is handed to the service before it is recorded, so the map only
                // holds wrappers the service accepted without throwing.
                serviceAccessor.getService().requestUpdates(registered, intervalMs);
                listeners.put(holder.getListenerKey(), registered);
            }
        }
    }

    public final void removeAllListeners() {
        synchronized (listeners) {
            for (ListenerHolder holder : listeners.values()) {
                // Each wrapper's holder is cleared and then dispatched. The map is emptied only
                // after all of them, under the same lock requestUpdates takes.
                holder.listenerHolder.clear();
                serviceAccessor.getService().dispatch(CompletionFactory.create(holder, null));
            }
            listeners.clear();
        }
    }

    public final void cleanUp() {
        serviceAccessor.getService().release(context.getPackageName());
    }
}
