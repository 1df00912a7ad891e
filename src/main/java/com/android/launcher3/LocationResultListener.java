package com.android.launcher3;

import android.location.Location;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Hands the fresh location of a completed task to the smartspace's location search; a failed or
 * empty task leaves the smartspace as it is.
 */
public final class LocationResultListener implements LocationTaskCallbacks {
    private final LocationTaskResult<Location> task;
    private final SmartspaceView view;

    public LocationResultListener(LocationTaskResult<Location> task, SmartspaceView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void onComplete(LocationTaskResult<?> completed) {
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        Location location = task.getResult();
        view.locationSearchController.updateLocation(
                new LatLngPoint(location.getLatitude(), location.getLongitude()), view.searchParams);
    }
}
