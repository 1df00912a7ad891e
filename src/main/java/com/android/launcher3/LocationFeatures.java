/*
 * Declares the current-location ApiFeature constant, created once and shared.
 */
package com.android.launcher3;

public final class LocationFeatures {
    public static final ApiFeature CURRENT_LOCATION = new ApiFeature("get_current_location", 2);
}
