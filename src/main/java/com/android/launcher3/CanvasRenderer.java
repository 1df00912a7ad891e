/*
 * Draws a single Drawable stretched over the whole canvas at a chosen opacity.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class CanvasRenderer {
    private final Drawable drawable;

    public CanvasRenderer(Drawable drawable) {
        this.drawable = drawable;
    }

    public void render(Canvas canvas, float alpha) {
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // Alpha from 0 to 1 becomes 0 to 255 by rounding, e.g. 0.5 gives round(127.5) = 128.
        drawable.setAlpha(Math.round(alpha * 255));
        drawable.draw(canvas);
    }
}
