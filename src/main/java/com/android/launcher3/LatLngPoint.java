package com.android.launcher3;

/**
 * A position in degrees, as handed to the smartspace location search.
 */
public final class LatLngPoint {
    public final double latitude;
    public final double longitude;

    public LatLngPoint(double lat, double lng) {
        // Longitude wraps into [-180, 180), latitude is clamped to [-90, 90].
        this.latitude = Math.max(-90.0, Math.min(90.0, lat));
        this.longitude = -180.0 <= lng && lng < 180.0 ? lng : ((lng - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
