/*
 * Picks the column count from the shorter screen side in dp. For example, 1080 px at density 2.625
 * is about 411 dp, which gives 5.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;

public final class InvariantDeviceProfile {
    public final int numColumns;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        // About 80dp per cell.
        numColumns = widthDp >= 600 ? 6 : widthDp >= 400 ? 5 : 4;
    }
}
