/*
 * Adapts the platform LocationListener to a Play services ListenerHolder. Each platform location
 * update is forwarded to the held LocationUpdateListener through notifyListener. LocationDelegate
 * creates one wrapper per registered listener key and clears the wrapped holder when all listeners
 * are removed.
 */
package com.android.launcher3;

import android.location.Location;
import android.location.LocationListener;

import com.google.android.gms.common.api.internal.ListenerHolder.Notifier;

public final class ListenerHolder implements LocationListener {
    public final com.google.android.gms.common.api.internal.ListenerHolder<LocationUpdateListener> listenerHolder;

    public ListenerHolder(
            com.google.android.gms.common.api.internal.ListenerHolder<LocationUpdateListener> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public void onLocationChanged(Location location) {
        listenerHolder.notifyListener(new Notifier<LocationUpdateListener>() {
            @Override
            public void notifyListener(LocationUpdateListener listener) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onNotifyListenerFailed() {
            }
        });
    }
}
