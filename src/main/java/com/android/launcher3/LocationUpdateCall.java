package com.android.launcher3;

import android.location.Location;
import android.os.SystemClock;

import java.util.concurrent.CancellationException;

/**
 * The remote call for the current location: a cached fix young enough answers at once, otherwise
 * the service is asked for one fresh fix within the request's wait time. Cancelling the source
 * fails the call.
 */
public final class LocationUpdateCall implements ResultListener<LocationClient, TaskCompletion<Location>> {
    private final CancellationSource cancellation;
    private final LocationBatchRequest request;

    public LocationUpdateCall(CancellationSource cancellation, LocationBatchRequest request) {
        this.cancellation = cancellation;
        this.request = request;
    }

    @Override
    public void onResult(LocationClient client, TaskCompletion<Location> completion) {
        cancellation.onCancel(() -> completion.trySetException(new CancellationException("Location call cancelled")));
        if (cancellation.isCancellationRequested()) {
            return;
        }
        Location last = client.delegate.getLastLocation();
        if (last != null && ageMillis(last) <= request.maxUpdateAge) {
            completion.trySetResult(last);
        } else {
            client.delegate.getCurrentLocation(request.maxWaitTime, completion);
        }
    }

    private static long ageMillis(Location location) {
        return (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1_000_000L;
    }
}
