package com.android.launcher3;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureHandler$DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureHandler this$0;

    public GestureHandler$DoubleTapListener(GestureHandler handler) {
        this$0 = handler;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (this$0.launcher.workspace.itemAt(e.getX(), e.getY()) == null)
            this$0.launcher.workspace.post(new ActionRunnable(this, new PointF(e.getX(), e.getY())));
        return true;
    }
}
