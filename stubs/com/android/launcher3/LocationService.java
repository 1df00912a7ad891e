// Stand-in for the location service of Google Play services, which GmsClient binds: it answers
// with the device location that Android's LocationManager reports (Robolectric's shadow can feed
// it). One instance serves one connected client.
package com.android.launcher3;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationService {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocationListener> registered = new ArrayList<>();
    private final List<TaskCompletion<Location>> pendingCurrent = new ArrayList<>();

    private LocationService(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    /** Binds the service for a client; null when the device has no location service. */
    public static LocationService bind(Context context, String clientTag) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null ? null : new LocationService(manager);
    }

    /** The newest fix any enabled provider has, or null. */
    public Location getLastLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void getCurrentLocation(long maxWaitMs, TaskCompletion<Location> completion) {
        LocationListener once = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                finishCurrent(this, completion, location);
            }
        };
        synchronized (this) {
            pendingCurrent.add(completion);
        }
        requestUpdates(once, 0L);
        handler.postDelayed(() -> finishCurrent(once, completion, getLastLocation()), maxWaitMs);
    }

    public synchronized void requestUpdates(LocationListener listener, long intervalMs) {
        registered.add(listener);
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, intervalMs, 0f, listener, Looper.getMainLooper());
        }
    }

    /** Carries out an update request built by CompletionFactory. */
    public void dispatch(Object request) {
        CompletionFactory.Removal removal = (CompletionFactory.Removal) request;
        remove(removal.holder);
        if (removal.key != null) {
            removal.key.complete(true);
        }
    }

    /** The client goes away: its updates stop and its pending current-location calls fail. */
    public void release(String packageName) {
        List<TaskCompletion<Location>> pending;
        synchronized (this) {
            for (LocationListener listener : registered) {
                locationManager.removeUpdates(listener);
            }
            registered.clear();
            pending = new ArrayList<>(pendingCurrent);
            pendingCurrent.clear();
        }
        for (TaskCompletion<Location> completion : pending) {
            completion.trySetException(new IllegalStateException(packageName + " disconnected"));
        }
    }

    private void finishCurrent(LocationListener once, TaskCompletion<Location> completion, Location location) {
        remove(once);
        synchronized (this) {
            pendingCurrent.remove(completion);
        }
        completion.trySetResult(location);
    }

    private synchronized void remove(LocationListener listener) {
        registered.remove(listener);
        locationManager.removeUpdates(listener);
    }
}
