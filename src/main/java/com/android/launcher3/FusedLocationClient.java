package com.android.launcher3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * The app's fused-location API. It owns a LocationClient, connected when created, and offers the
 * last location, the calls built as an ApiCall (the current location) and location updates.
 */
public final class FusedLocationClient implements ApiClient.ConnectionCallbacks,
        ApiClient.OnConnectionFailedListener {
    private static final String TAG = "FusedLocationClient";

    public final LocationClient client;

    public FusedLocationClient(Context context) {
        client = new LocationClient(context, Looper.getMainLooper(), this, this, "locationServices",
                ClientSettings.createDefault(context));
        client.connect();
    }

    /** The last fix the device knows; fails while disconnected or without location permission. */
    public final LocationTaskResult<Location> getLastLocation() {
        TaskCompletion<Location> completion = new TaskCompletion<>();
        try {
            completion.setResult(client.delegate.getLastLocation());
        } catch (RuntimeException e) {
            completion.setException(e);
        }
        return completion.task;
    }

    /**
     * Runs call's remote call against the client and returns its task (a LocationTask). method
     * tells reads (0) from writes (1); both run at once here.
     */
    public final Object executeCall(int method, ApiCall<Location> call) {
        LocationTask<Location> task = new LocationTask<>();
        TaskCompletion<Location> completion = new TaskCompletion<>(task);
        try {
            call.remoteCall.onResult(client, completion);
        } catch (RuntimeException e) {
            Log.w(TAG, "Location call " + method + " failed", e);
            completion.trySetException(e);
        }
        return task;
    }

    public final void requestLocationUpdates(LocationUpdateListener listener, long intervalMs) {
        client.delegate.requestUpdates(ListenerHolders.createListenerHolder(listener,
                Looper.getMainLooper(), LocationUpdateListener.class.getSimpleName()), intervalMs);
    }

    /** Stops listener's updates; the task says whether it was registered. */
    public final LocationTaskResult<Boolean> removeLocationUpdates(LocationUpdateListener listener) {
        TaskCompletion<Boolean> completion = new TaskCompletion<>();
        new BooleanResultCallback() {
            @Override
            public void onResult(LocationClient locationClient, TaskCompletion<Boolean> result) {
                locationClient.removeListenerCallback(ListenerHolders.createListenerKey(listener,
                        LocationUpdateListener.class.getSimpleName()), new ResultKey(result));
                result.trySetResult(false);
            }
        }.onResult(client, completion);
        return completion.task;
    }

    public final void disconnect() {
        client.disconnect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "Connected to the location service");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        client.connect();
    }

    @Override
    public void onConnectionFailed(int errorCode) {
        Log.w(TAG, "No location service (error " + errorCode + "): no location for the smartspace");
    }
}
