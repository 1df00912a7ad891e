/*
 * The fill colour is taken from the paint once, and every bounds change recomputes the corner
 * radii.
 */
package com.android.launcher3;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public class PopupBackgroundDrawable extends GradientDrawable {
    private final boolean mRtl;

    public PopupBackgroundDrawable(Paint paint, boolean rtl) {
        setColor(paint.getColor());
        mRtl = rtl;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The radius is half the height, so 48 px gives 24, which fully rounds the ends.
        float r = bounds.height() / 2f;
        // The pairs run top-left, top-right, bottom-right, bottom-left. The zero pair squares the
        // bottom-left corner in RTL and the bottom-right corner otherwise.
        setCornerRadii(mRtl ? new float[] {r, r, r, r, r, r, 0, 0} : new float[] {r, r, r, r, 0, 0, r, r});
    }
}
