package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Draws a drawable into a bitmap on a background thread and hands the bitmap to the callback on
 * the main thread.
 */
public final class BitmapLoader {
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
        EXECUTOR.execute(() -> mainHandler.post(new ActionRunnable(this, toBitmap(source.get(), size))));
    }

    static Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), size, size, true);
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
