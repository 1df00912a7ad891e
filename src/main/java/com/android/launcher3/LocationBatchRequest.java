package com.android.launcher3;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

/**
 * A location request as the location service takes it: the request itself, who it is made for,
 * and how the answer may be given (one fix, how long to wait, how old a cached fix may be).
 */
public final class LocationBatchRequest {
    /** No particular clients: the request is made for the calling app. */
    public static final Object DEFAULT_TRIGGER = Collections.emptyList();

    public final LocationRequest locationRequest;
    public final List<?> clients;
    public final String tag;
    public final boolean hideFromAppOps;
    public final boolean forceCoarseLocation;
    public final boolean exemptFromThrottle;
    public final String moduleId;
    public final boolean bypass;
    public final boolean inaccurateLocationsDelayed;
    public final String attributionTag;
    /** How old (ms) a cached fix may be to answer the request. */
    public final long maxUpdateAge;
    public boolean singleFix;
    /** How long (ms) to wait for a fresh fix. */
    public long maxWaitTime;

    public LocationBatchRequest(LocationRequest request, Object clients, String tag, boolean hideFromAppOps,
            boolean forceCoarseLocation, boolean exemptFromThrottle, String moduleId, boolean bypass,
            boolean inaccurateLocationsDelayed, String attributionTag, long maxUpdateAge) {
        this.locationRequest = request;
        this.clients = (List<?>) clients;
        this.tag = tag;
        this.hideFromAppOps = hideFromAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.exemptFromThrottle = exemptFromThrottle;
        this.moduleId = moduleId;
        this.bypass = bypass;
        this.inaccurateLocationsDelayed = inaccurateLocationsDelayed;
        this.attributionTag = attributionTag;
        this.maxUpdateAge = maxUpdateAge;
    }
}
