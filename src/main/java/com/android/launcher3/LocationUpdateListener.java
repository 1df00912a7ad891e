/*
 * Single-method listener that receives each location update forwarded by ListenerHolder.
 */
package com.android.launcher3;

import android.location.Location;

public interface LocationUpdateListener {
    void onLocationChanged(Location location);
}
