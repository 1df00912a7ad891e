/*
 * Checks the layout direction and shifts a point between the coordinate spaces of two views on
 * screen.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.view.View;

public final class LauncherUtils {

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void mapCoordinates(View view, View root, int[] point) {
        int[] viewPos = new int[2];
        int[] rootPos = new int[2];
        view.getLocationOnScreen(viewPos);
        root.getLocationOnScreen(rootPos);
        // Adds the root's screen position minus the view's, turning a point relative to root into
        // one relative to view. For example, with root at (0,50) and view at (100,200), the point
        // (150,300) becomes (50,150).
        point[0] += rootPos[0] - viewPos[0];
        point[1] += rootPos[1] - viewPos[1];
    }
}
