/*
 * A touch strip beside a FastScrollRecyclerView. Touching or dragging maps the finger's height to
 * an item index, scrolls there, and shows popupView with that section's name. Lifting the finger
 * resets the list and schedules the popup to hide. popupView must be set whenever recyclerView is,
 * since touches use both. The thumb is drawn only after setScrollPosition gives it a non-negative
 * offset.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FastScrollRecyclerView;
import com.android.launcher3.FastScrollerAction;
import com.android.launcher3.TaskScheduler;

public class RecyclerViewFastScroller extends View {
    public int thumbHeight;
    public FastScrollRecyclerView recyclerView;
    public RecyclerView.OnScrollListener onScrollListener;
    public TextView popupView;
    public final Paint popupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mThumbWidth;
    /**
     * -1 until setScrollPosition runs, so no thumb is drawn at first.
     */
    private int mThumbOffsetY = -1;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbHeight = Math.round(52 * density);
        mThumbWidth = Math.round(4 * density);
        popupPaint.setColor(0xFF2196F3);
        mThumbPaint.setColor(Color.GRAY);
    }

    /** -1 hides the thumb. */
    public void setScrollPosition(int y) {
        mThumbOffsetY = y;
        invalidate();
    }

    public boolean isPointInTrack(int x, int y) {
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight();
    }

    public void syncWithList() {
        // Passes the list's current offset and its largest possible offset, range minus extent, to
        // the list's own updateScrollPosition.
        recyclerView.updateScrollPosition(recyclerView.computeVerticalScrollOffset(),
                recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent());
    }

    public void hidePopup() {
        popupView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (recyclerView == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The finger's height is clamped to 0..1 of the track and scaled to the last
                // index. At y 250 on a 1000-pixel track with 101 items, fraction 0.25 gives
                // position 25. With no items the product can be negative, so the scroll target is
                // clamped to 0.
                float fraction = Math.max(0f, Math.min(1f, ev.getY() / getHeight()));
                int position = Math.round(fraction * (recyclerView.getItemCount() - 1));
                recyclerView.scrollToPosition(Math.max(0, position));
                recyclerView.setCurrentSection(position);
                popupView.setText(recyclerView.getSectionName(fraction));
                popupView.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The list is reset at once, but hiding the popup is handed to TaskScheduler as a
                // FastScrollerAction.
                recyclerView.onFastScrollReset();
                TaskScheduler.schedule(new FastScrollerAction(this, FastScrollerAction.HIDE_POPUP));
                return true;
            default:
                // Other actions, such as extra pointers, are not consumed.
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mThumbOffsetY >= 0) {
            // Right-aligned and mThumbWidth wide, running down thumbHeight from the offset; at
            // density 3.0 that is 12 by 156 pixels.
            canvas.drawRect(getWidth() - mThumbWidth, mThumbOffsetY, getWidth(), mThumbOffsetY + thumbHeight, mThumbPaint);
        }
    }
}
