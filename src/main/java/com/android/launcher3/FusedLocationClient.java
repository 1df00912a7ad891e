/*
 * Wraps a LocationClient that connects on construction and reconnects after a suspension. It turns
 * synchronous calls into completed task results, and it registers and removes update listeners on
 * the main looper.
 */
package com.android.launcher3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.ClientSettings;

public final class FusedLocationClient implements ApiClient.ConnectionCallbacks,
        ApiClient.OnConnectionFailedListener {
    public final LocationClient client;

    public FusedLocationClient(Context context) {
        // This object serves as both the connection callback and the failure listener.
        client = new LocationClient(context, Looper.getMainLooper(), this, this, "locationServices",
                ClientSettings.createDefault(context));
        client.connect();
    }

    public final LocationTaskResult<Location> getLastLocation() {
        LocationTaskResult<Location> task = new LocationTaskResult<>();
        // Errors come back inside the task, so getLastLocation itself never throws a
        // RuntimeException.
        try {
            task.setResult(client.delegate.getLastLocation());
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }

    public final Object executeCall(int method, ApiCall<Location> call) {
        LocationTask<Location> task = new LocationTask<>();
        try {
            // The remote call gets a completion bound to the returned task, which it can complete;
            // a runtime failure is recorded on the task instead.
            call.remoteCall.onResult(client, new TaskCompletion<>(task));
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }

    public final void requestLocationUpdates(LocationUpdateListener listener, long intervalMs) {
        // The listener is tagged with LocationUpdateListener's simple name, and
        // removeLocationUpdates builds its key from the same listener and tag, which it needs to
        // find this registration.
        client.delegate.requestUpdates(ListenerHolders.createListenerHolder(listener,
                Looper.getMainLooper(), LocationUpdateListener.class.getSimpleName()), intervalMs);
    }

    public final void removeLocationUpdates(LocationUpdateListener listener) {
        // The callback runs at once with a fresh completion and is not kept.
        new BooleanResultCallback() {
            @Override
            public void onResult(LocationClient locationClient, TaskCompletion<Boolean> result) {
                locationClient.removeListenerCallback(ListenerHolders.createListenerKey(listener,
                        LocationUpdateListener.class.getSimpleName()), new ResultKey(result));
                result.trySetResult(false);
            }
        }.onResult(client, new TaskCompletion<>());
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
        client.connect();
    }

    @Override
    public void onConnectionFailed(int errorCode) {
        // Without the service the smartspace shows no weather.
    }
}
