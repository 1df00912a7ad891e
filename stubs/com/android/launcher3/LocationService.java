// Stand-in for the Google Play services location service: answers with LocationManager's locations.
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
    private final List<LocationListener> registered = new ArrayList<>();

    private LocationService(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public static LocationService bind(Context context, String clientTag) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null ? null : new LocationService(manager);
    }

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
                remove(this);
                completion.trySetResult(location);
            }
        };
        requestUpdates(once, 0L);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            remove(once);
            // If no fix comes in time, this falls back to getLastLocation(), unlike Play services,
            // whose current-location request then completes with null.
            completion.trySetResult(getLastLocation());
        }, maxWaitMs);
    }

    public synchronized void requestUpdates(LocationListener listener, long intervalMs) {
        registered.add(listener);
        for (String provider : locationManager.getProviders(true)) {
            // Every enabled provider reports to the same listener, so fixes can come from several
            // providers in turn, unlike Play services' single fused stream.
            locationManager.requestLocationUpdates(provider, intervalMs, 0f, listener, Looper.getMainLooper());
        }
    }

    public void dispatch(Object request) {
        CompletionFactory removal = (CompletionFactory) request;
        remove(removal.holder);
        if (removal.key != null) {
            removal.key.complete(true);
        }
    }

    public synchronized void release(String packageName) {
        for (LocationListener listener : registered) {
            locationManager.removeUpdates(listener);
        }
        registered.clear();
    }

    private synchronized void remove(LocationListener listener) {
        registered.remove(listener);
        locationManager.removeUpdates(listener);
    }
}
