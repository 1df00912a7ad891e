package com.android.launcher3;

import android.content.Context;
import android.location.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * The location calls of a LocationClient: last and current location, and the update listeners,
 * kept by key so that they can be removed one by one or all at once on disconnect.
 */
public final class LocationDelegate {
    public final GmsClient.ServiceAccessor serviceAccessor;
    public final Map<com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<LocationUpdateListener>, ListenerHolder>
            listeners = new HashMap<>();
    private final Context context;

    public LocationDelegate(Context context, GmsClient.ServiceAccessor provider) {
        this.context = context;
        this.serviceAccessor = provider;
    }

    public final Location getLastLocation() {
        GmsClient.checkConnected(serviceAccessor.client);
        return serviceAccessor.getService().getLastLocation();
    }

    /** Completes with the next fix, or after maxWaitMs with the last known location. */
    public final void getCurrentLocation(long maxWaitMs, TaskCompletion<Location> completion) {
        GmsClient.checkConnected(serviceAccessor.client);
        serviceAccessor.getService().getCurrentLocation(maxWaitMs, completion);
    }

    /** Sends holder's listener a fix every intervalMs; a listener already registered is kept. */
    public final void requestUpdates(
            com.google.android.gms.common.api.internal.ListenerHolder<LocationUpdateListener> holder,
            long intervalMs) {
        GmsClient.checkConnected(serviceAccessor.client);
        synchronized (listeners) {
            if (!listeners.containsKey(holder.getListenerKey())) {
                ListenerHolder registered = new ListenerHolder(holder);
                listeners.put(holder.getListenerKey(), registered);
                serviceAccessor.getService().requestUpdates(registered, intervalMs);
            }
        }
    }

    public final void removeAllListeners() {
        synchronized (listeners) {
            for (ListenerHolder holder : listeners.values()) {
                holder.listenerHolder.clear();
                serviceAccessor.getService().dispatch(CompletionFactory.create(holder, null));
            }
            listeners.clear();
        }
    }

    /** Lets the service drop what it still runs for this app (pending current-location calls). */
    public final void cleanUp() {
        serviceAccessor.getService().release(context.getPackageName());
    }
}
