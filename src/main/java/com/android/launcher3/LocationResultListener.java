/*
 * Completion callback that forwards a successful location fix to a SmartspaceView's location
 * search controller as a LatLngPoint, together with the view's unitIndex.
 */
package com.android.launcher3;

import android.location.Location;

import projekt.launcher.views.smartspace.SmartspaceView;

public final class LocationResultListener implements LocationTaskCallbacks {
    private final LocationTaskResult<Location> task;
    private final SmartspaceView view;

    public LocationResultListener(LocationTaskResult<Location> task, SmartspaceView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void onComplete(LocationTaskResult<?> completed) {
        // Reads the task given at construction, not the completed argument. Checking isSuccessful
        // first avoids the IllegalStateException that getResult throws on failure, so failed tasks
        // and null fixes leave the view unchanged.
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location != null) {
            view.locationSearchController.updateLocation(
                    new LatLngPoint(location.getLatitude(), location.getLongitude()), view.unitIndex);
        }
    }
}
