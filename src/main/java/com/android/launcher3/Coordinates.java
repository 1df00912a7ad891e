/*
 * Holds a latitude and longitude and formats them as a query string.
 */
package com.android.launcher3;

import java.util.Locale;

public final class Coordinates {
    public final double lat;
    public final double lng;

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public final String toQuery() {
        // Locale.ROOT keeps a dot as the decimal mark, e.g. 52.520008, 13.404954 gives
        // lat=52.5200&lon=13.4050.
        return String.format(Locale.ROOT, "lat=%.4f&lon=%.4f", lat, lng);
    }
}
