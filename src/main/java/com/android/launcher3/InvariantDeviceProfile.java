package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The grid the device's screen size calls for; the user's grid settings start from it.
 */
public final class InvariantDeviceProfile {
    public final int numColumns;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        // About 80dp per cell, like the stock launcher profiles: 4 columns on phones, 5 on wide
        // phones and 6 on tablets.
        numColumns = widthDp >= 600 ? 6 : widthDp >= 400 ? 5 : 4;
    }
}
