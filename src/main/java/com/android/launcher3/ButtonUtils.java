package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Colours read from the current theme.
 */
public final class ButtonUtils {
    private ButtonUtils() {
    }

    /**
     * @return the colour the context's theme gives attr, or 0 when the theme does not set it
     */
    public static int getAttrColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /**
     * The drawer scroll indicator follows the theme's accent colour unless the user picks one.
     */
    public static int getDefaultScrollIndicator(Launcher launcher) {
        return getAttrColor(launcher, android.R.attr.colorAccent);
    }
}
