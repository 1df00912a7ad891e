package com.android.launcher3;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class GestureHandler$TwoFingerDoubleTapListener {
    public final GestureHandler this$0;
    private long lastTapTime;

    public GestureHandler$TwoFingerDoubleTapListener(GestureHandler handler) {
        this$0 = handler;
    }

    public void onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN || event.getPointerCount() != 2) return;
        long now = event.getEventTime();
        if (now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapTime = 0;
            PointF middle = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            this$0.launcher.workspace.post(new ActionRunnable(this, middle));
        } else {
            lastTapTime = now;
        }
    }
}
