package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/** Draws the layers of a preview, in the order they were added, into a bitmap. */
public final class PreviewRenderer {

    /** One layer of the preview. */
    public interface Listener extends CanvasDrawer {
    }

    private final List<CanvasDrawer> layers = new ArrayList<>();

    public final void addLayer(CanvasDrawer layer) {
        layers.add(layer);
    }

    public final Bitmap render(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (CanvasDrawer layer : layers) {
            layer.draw(canvas);
        }
        return bitmap;
    }
}
