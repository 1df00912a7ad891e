/*
 * Registers the cancellation first. It then compares the cached fix's age in milliseconds with
 * maxUpdateAge, to choose between answering at once and asking the delegate for a new fix within
 * maxWaitTime.
 */
package com.android.launcher3;

import android.location.Location;
import android.os.SystemClock;

import java.util.concurrent.CancellationException;

/** The current location: a young enough cached fix, else a fresh one. */
public final class LocationUpdateCall implements ResultListener<LocationClient, TaskCompletion<Location>> {
    private final CancellationSource cancellation;
    private final LocationBatchRequest request;

    public LocationUpdateCall(CancellationSource cancellation, LocationBatchRequest request) {
        this.cancellation = cancellation;
        this.request = request;
    }

    @Override
    public void onResult(LocationClient client, TaskCompletion<Location> completion) {
        // Hooked before any fetch, so cancelling while a fresh fix is awaited fails the completion
        // with a CancellationException.
        cancellation.onCancel(() -> completion.trySetException(new CancellationException()));
        Location last = client.delegate.getLastLocation();
        // Dividing the age in nanoseconds by 1,000,000 gives milliseconds. A fix taken
        // 3,000,000,000 ns ago is 3000 ms old, so it is reused when maxUpdateAge is 5000; a fix
        // exactly at the limit is also reused.
        if (last != null && (SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos()) / 1_000_000L
                <= request.maxUpdateAge) {
            completion.trySetResult(last);
        } else {
            client.delegate.getCurrentLocation(request.maxWaitTime, completion);
        }
    }
}
