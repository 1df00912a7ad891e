package com.android.launcher3;

import java.util.Locale;

/** A place in degrees, as the weather server is asked about it. */
public final class Coordinates {
    public final double lat;
    public final double lng;

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /** The query part naming this place, e.g. "lat=48.1372&lon=11.5756". */
    public final String toQuery() {
        return String.format(Locale.ROOT, "lat=%.4f&lon=%.4f", lat, lng);
    }
}
