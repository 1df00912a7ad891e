package com.android.launcher3;

import android.graphics.Canvas;

/** Something that draws itself onto a canvas. */
public interface CanvasDrawer {
    void draw(Canvas canvas);
}
