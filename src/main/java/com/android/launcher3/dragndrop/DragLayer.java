/*
 * Keeps a list of resize frame views added on top of the layer's children. On every touch-down
 * that lands outside all of them, it posts a SwitchRunnable for itself. Interception itself is
 * always left to FrameLayout.
 */
package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.SwitchRunnable;

import java.util.ArrayList;

public class DragLayer extends FrameLayout {
    /**
     * Frames added through addResizeFrame; clearAllResizeFrames detaches every one of them and
     * then empties the list.
     */
    private final ArrayList<View> mResizeFrames = new ArrayList<>();
    private final Rect mHitRect = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addResizeFrame(View frame) {
        mResizeFrames.add(frame);
        addView(frame);
    }

    public void clearAllResizeFrames() {
        for (View frame : mResizeFrames) {
            removeView(frame);
        }
        mResizeFrames.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !mResizeFrames.isEmpty()) {
            boolean inside = false;
            for (View frame : mResizeFrames) {
                // mHitRect is reused for each frame; getHitRect gives the frame's bounds in this
                // layer's coordinates, which match the event's x and y.
                frame.getHitRect(mHitRect);
                inside |= mHitRect.contains((int) ev.getX(), (int) ev.getY());
            }
            if (!inside) {
                post(new SwitchRunnable(this));
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
