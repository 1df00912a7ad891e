package com.android.launcher3;

/**
 * The features of the location service that the launcher's calls need.
 */
public final class LocationFeatures {
    public static final ApiFeature CURRENT_LOCATION = new ApiFeature("get_current_location", 2);

    private LocationFeatures() {
    }
}
