/*
 * Location client built on a Play services client. It routes listener bookkeeping through a
 * delegate that shares this client's service provider. Disconnecting and removing listeners both
 * take locks on the delegate or its listener map, so cleanup and removal do not interleave with
 * other users of the same structures.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

public final class LocationClient extends GmsClient {
    public final LocationDelegate delegate;

    public LocationClient(Context context, Looper looper, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener connectionFailedListener, String tag, com.google.android.gms.common.internal.ClientSettings clientSettings) {
        super(context, looper, connectionCallbacks, connectionFailedListener, tag, clientSettings);
        this.delegate = new LocationDelegate(context, this.serviceProvider);
    }

    @Override
    public final void onDisconnect() {
        // Holding the delegate lock means listener cleanup and the base disconnect finish as one
        // step.
        synchronized (this.delegate) {
            if (isConnected()) {
                try {
                    delegate.removeAllListeners();
                    delegate.cleanUp();
                } catch (Exception e) {
                    Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", e);
                }
            }
            super.onDisconnect();
        }
    }

    public final void removeListenerCallback(com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<LocationUpdateListener> listenerKey, ResultKey resultKey) {
        // Requires a live connection before any listener is touched.
        GmsClient.checkConnected(this.delegate.serviceAccessor.client);
        synchronized (this.delegate.listeners) {
            ListenerHolder removed = this.delegate.listeners.remove(listenerKey);
            // A key with no registered listener is ignored, and nothing is dispatched for its
            // result key.
            if (removed != null) {
                synchronized (removed) {
                    com.google.android.gms.common.api.internal.ListenerHolder<LocationUpdateListener> holder = removed.listenerHolder;
                    // Clears the listener under its own lock so no further updates reach it.
                    holder.clear();
                }
                // Tells the service about the removal, pairing the removed entry with the caller's
                // result key.
                this.delegate.serviceAccessor.getService().dispatch(CompletionFactory.create(removed, resultKey));
            }
        }
    }
}
