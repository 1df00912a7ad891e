package com.android.launcher3;

import android.location.Location;

/** Hears the location updates a client asked the location service for. */
public abstract class LocationUpdateListener {
    public abstract void onLocationChanged(Location location);
}
