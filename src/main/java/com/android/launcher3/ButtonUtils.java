/*
 * Resolves a color attribute from a context's theme.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;

public final class ButtonUtils {
    public static int getAttrColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        // Yields 0 when the attribute holds no color; the TypedArray must be recycled after
        // reading.
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    public static int getDefaultScrollIndicator(Launcher launcher) {
        // The scroll indicator color follows the theme's accent color.
        return getAttrColor(launcher, android.R.attr.colorAccent);
    }
}
