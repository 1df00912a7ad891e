package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws drawables into launcher-sized icon bitmaps. Instances are pooled: take one with
 * obtain(), give it back with recycle() when done.
 */
public final class IconFactory {
    private static final Object POOL_LOCK = new Object();
    private static IconFactory sPool;

    private final Context context;
    private final int iconSize;
    private final Normalizer normalizer = new Normalizer();

    private IconFactory(Context context) {
        this.context = context.getApplicationContext();
        this.iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    public static IconFactory obtain(Context context) {
        synchronized (POOL_LOCK) {
            IconFactory pooled = sPool;
            if (pooled != null && pooled.context == context.getApplicationContext()) {
                sPool = null;
                return pooled;
            }
        }
        return new IconFactory(context);
    }

    public void recycle() {
        synchronized (POOL_LOCK) {
            sPool = this;
        }
    }

    public Normalizer getNormalizer() {
        return normalizer;
    }

    public Bitmap createIconBitmap(Drawable d) {
        return createScaledIconBitmap(d, 1f, false);
    }

    /**
     * Draws d centred at scale times the icon size. With keepAspect false the drawable fills the
     * square; with true its intrinsic aspect ratio is kept.
     */
    public Bitmap createScaledIconBitmap(Drawable d, float scale, boolean keepAspect) {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        int width = Math.round(iconSize * scale);
        int height = width;
        if (keepAspect && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float ratio = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
            if (ratio > 1) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
        }
        Rect oldBounds = new Rect(d.getBounds());
        int left = (iconSize - width) / 2;
        int top = (iconSize - height) / 2;
        d.setBounds(left, top, left + width, top + height);
        d.draw(new Canvas(bitmap));
        d.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * Finds the scale that gives an icon the same visual weight as the launcher's other icons:
     * icons whose visible part covers more than MAX_AREA of the square are shrunk.
     */
    public final class Normalizer {
        private static final float MAX_AREA = 375f / 576f;

        /**
         * Measures the bounding box of the visible pixels. outBounds, if not null, receives the
         * transparent margins as fractions of the icon; the shape outputs (path, outMaskShape)
         * are not computed, so callers pass null for them.
         */
        public float getScale(Drawable d, RectF outBounds, Path path, boolean[] outMaskShape) {
            Bitmap bitmap = createScaledIconBitmap(d, 1f, false);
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
            if (maxX < 0) {
                return 1f;
            }
            if (outBounds != null) {
                outBounds.set((float) minX / iconSize, (float) minY / iconSize,
                        (float) (iconSize - 1 - maxX) / iconSize, (float) (iconSize - 1 - maxY) / iconSize);
            }
            float area = (float) (maxX - minX + 1) * (maxY - minY + 1) / (iconSize * iconSize);
            return area > MAX_AREA ? (float) Math.sqrt(MAX_AREA / area) : 1f;
        }
    }
}
