package com.android.launcher3;

import android.location.Location;
import android.location.LocationListener;

/**
 * One update listener as the location service holds it: it takes the device's fixes and hands
 * them to the client's listener through the client's holder, on the listener's looper.
 */
public final class ListenerHolder implements LocationListener {
    public final com.google.android.gms.common.api.internal.ListenerHolder<LocationUpdateListener> listenerHolder;

    public ListenerHolder(
            com.google.android.gms.common.api.internal.ListenerHolder<LocationUpdateListener> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public void onLocationChanged(Location location) {
        listenerHolder.notifyListener(
                new com.google.android.gms.common.api.internal.ListenerHolder.Notifier<LocationUpdateListener>() {
                    @Override
                    public void notifyListener(LocationUpdateListener listener) {
                        listener.onLocationChanged(location);
                    }

                    @Override
                    public void onNotifyListenerFailed() {
                        // The listener was cleared in the meantime: the fix has nobody to go to.
                    }
                });
    }
}
