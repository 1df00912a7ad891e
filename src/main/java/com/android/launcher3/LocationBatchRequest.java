/*
 * Carries a LocationRequest plus the two limits LocationUpdateCall reads. maxUpdateAge is the age
 * in milliseconds of the oldest cached fix it will reuse, and maxWaitTime is the wait passed to
 * getCurrentLocation.
 */
package com.android.launcher3;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;

/** A location request; the other arguments are unused here. */
public final class LocationBatchRequest {
    public static final Object DEFAULT_TRIGGER = Collections.emptyList();

    public final LocationRequest locationRequest;
    public final long maxUpdateAge;
    public boolean singleFix;
    /**
     * The constructor does not set this, so it stays 0 until a caller assigns it.
     */
    public long maxWaitTime;

    public LocationBatchRequest(LocationRequest request, Object clients, String tag, boolean b1, boolean b2,
            boolean b3, String s2, boolean b4, boolean b5, String s3, long maxUpdateAge) {
        locationRequest = request;
        this.maxUpdateAge = maxUpdateAge;
    }
}
