package com.android.launcher3;

import android.graphics.Bitmap;

/** An image a {@link Composition} refers to by id; the bitmap is set once it is loaded. */
public class ImageAsset {
    public final String id;
    public final String fileName;
    public final int width;
    public final int height;
    public Bitmap bitmap;

    public ImageAsset(String id, String fileName, int width, int height) {
        this.id = id;
        this.fileName = fileName;
        this.width = width;
        this.height = height;
    }
}
