package com.android.launcher3;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

/** Lets a view take content dragged from other apps, showing the drag's state on an indicator. */
public class DragHelper implements View.OnDragListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_OVER = 2;

    public interface Indicator {
        void setState(int state);
    }

    public interface DropCallback {
        void onDrop(ClipData data);
    }

    public final Indicator mIndicator;
    public final View mTargetView;
    private final DropCallback mCallback;

    public DragHelper(View targetView, Indicator indicator, DropCallback callback) {
        mTargetView = targetView;
        mIndicator = indicator;
        mCallback = callback;
        targetView.setOnDragListener(this);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_EXITED:
                mIndicator.setState(STATE_DRAGGING);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                mIndicator.setState(STATE_OVER);
                return true;
            case DragEvent.ACTION_DROP:
                mCallback.onDrop(event.getClipData());
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                mIndicator.setState(STATE_IDLE);
                return true;
            default:
                return true;
        }
    }
}
