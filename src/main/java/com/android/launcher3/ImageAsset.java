package com.android.launcher3;

import android.graphics.Bitmap;

public class ImageAsset {
    public final String id;
    public Bitmap bitmap;

    public ImageAsset(String id) {
        this.id = id;
    }
}
