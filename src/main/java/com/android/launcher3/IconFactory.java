/*
 * Renders drawables into square ARGB bitmaps at the platform app icon size and measures how much
 * of that square an icon covers. One instance is pooled: obtain takes the pooled one or makes a
 * new one, and recycle puts it back. Normalizer is an inner class and reuses its owner's iconSize
 * and createIconBitmap.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class IconFactory {
    private static IconFactory sPool;

    private final int iconSize;

    private IconFactory(Context context) {
        iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    public static synchronized IconFactory obtain(Context context) {
        IconFactory pooled = sPool;
        sPool = null;
        return pooled != null ? pooled : new IconFactory(context);
    }

    public void recycle() {
        synchronized (IconFactory.class) {
            sPool = this;
        }
    }

    public Normalizer getNormalizer() {
        return new Normalizer();
    }

    public Bitmap createIconBitmap(Drawable d) {
        return createScaledIconBitmap(d, 1f, false);
    }

    // Callers all pass keepAspect false: d fills the square, scaled around the centre.
    public Bitmap createScaledIconBitmap(Drawable d, float scale, boolean keepAspect) {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        // The inset is half the unused margin. For example, iconSize 48 with scale 0.75 gives
        // round(48 * 0.25 / 2) = 6, so d is drawn in 6..42 on both axes.
        int inset = Math.round(iconSize * (1 - scale) / 2);
        d.setBounds(inset, inset, iconSize - inset, iconSize - inset);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    public final class Normalizer {
        private static final float MAX_AREA = 375f / 576f;

        // Only the scale is computed; callers pass null for the outputs.
        public float getScale(Drawable d, RectF outBounds, Path path, boolean[] outMaskShape) {
            Bitmap bitmap = createIconBitmap(d);
            // Pixels with alpha above 40 count as opaque, and their bounding box gives the covered
            // area as a fraction of the square. If that area exceeds MAX_AREA, the scale is
            // sqrt(MAX_AREA / area), which shrinks the box to exactly that fraction. A full box
            // (area 1) gives about 0.807. A fully transparent icon leaves maxX at -1 and yields 1.
            int minX = iconSize, minY = iconSize, maxX = -1, maxY = -1;
            for (int y = 0; y < iconSize; y++) {
                for (int x = 0; x < iconSize; x++) {
                    if ((bitmap.getPixel(x, y) >>> 24) > 40) {
                        minX = Math.min(minX, x);
                        maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y);
                        maxY = Math.max(maxY, y);
                    }
                }
            }
            bitmap.recycle();
            float area = (float) (maxX - minX + 1) * (maxY - minY + 1) / (iconSize * iconSize);
            return maxX >= 0 && area > MAX_AREA ? (float) Math.sqrt(MAX_AREA / area) : 1f;
        }
    }
}
