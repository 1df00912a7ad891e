/*
 * Turns a view's raw touches into long presses and taps through a GestureDetector. attach installs
 * it as the view's touch listener, with a ViewLongClickHandler as the callback. A long press is
 * passed to the callback with its MotionEvent, and a single tap becomes the view's own click.
 */
package com.android.launcher3;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class LongPressHelper extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public interface LongPressCallback {
        boolean onLongClick(MotionEvent event);
    }

    private final View mView;
    private final LongPressCallback mCallback;
    private final GestureDetector mDetector;

    public LongPressHelper(View view, LongPressCallback callback) {
        mView = view;
        mCallback = callback;
        mDetector = new GestureDetector(view.getContext(), this);
    }

    public static LongPressHelper attach(View view) {
        LongPressHelper helper = new LongPressHelper(view, new ViewLongClickHandler(view));
        view.setOnTouchListener(helper);
        return helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        // Every event is consumed, so the view's built-in click and long-click handling never sees
        // touches, and onSingleTapUp restores clicks.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // The callback's boolean result is ignored.
        mCallback.onLongClick(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return mView.performClick();
    }
}
