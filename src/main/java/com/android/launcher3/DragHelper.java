/*
 * Registers itself as the target view's drag listener and turns platform drag events into
 * Indicator states and a drop callback.
 */
package com.android.launcher3;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

public class DragHelper implements View.OnDragListener {

    public interface Indicator {
        /** 0 idle, 1 dragging, 2 over the view. */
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
            // A drag that leaves the view goes back to state 1, the same as a drag that has just
            // started, because the drag is still running.
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_EXITED:
                mIndicator.setState(1);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                mIndicator.setState(2);
                break;
            // A drop leaves the indicator as it is; the ACTION_DRAG_ENDED that follows resets it
            // to 0.
            case DragEvent.ACTION_DROP:
                mCallback.onDrop(event.getClipData());
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                mIndicator.setState(0);
                break;
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, keeps this view receiving
        // the rest of each drag's events.
        return true;
    }
}
