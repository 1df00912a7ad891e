/*
 * Immutable pair of latitude and longitude as doubles.
 */
package com.android.launcher3;

public final class LatLngPoint {
    public final double latitude;
    public final double longitude;

    public LatLngPoint(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }
}
