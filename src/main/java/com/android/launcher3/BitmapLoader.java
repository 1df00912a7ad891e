/*
 * Renders a supplied drawable into a square ARGB_8888 bitmap of the given size and delivers it to
 * the callback through an ActionRunnable.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/** Draws a drawable into a bitmap off the main thread; the callback gets it on the main thread. */
public final class BitmapLoader {
    /**
     * One worker is shared by all loaders, so loads run one at a time in submission order.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapLoader(Callback callback) {
        this.callback = callback;
    }

    public void load(Supplier<Drawable> source, int size) {
        // The supplier is also invoked on the worker, so creating the drawable stays off the main
        // thread.
        EXECUTOR.execute(() -> mainHandler.post(new ActionRunnable(this, toBitmap(source.get(), size))));
    }

    private static Bitmap toBitmap(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // setBounds changes the drawable's own bounds, scaling it to fill the whole square.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
