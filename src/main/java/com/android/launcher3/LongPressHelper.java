package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Detects long presses on a view from its touches, also where a parent would cancel the view's own
 * detection; a short tap still clicks.
 */
public class LongPressHelper implements View.OnTouchListener {

    public interface LongPressCallback {
        boolean onLongClick(MotionEvent event);
    }

    private final View mView;
    private final LongPressCallback mCallback;
    private final float mSlop;
    private MotionEvent mDown;
    private boolean mHasPerformed;
    private final Runnable mCheck = this::check;

    public LongPressHelper(View view, LongPressCallback callback) {
        mView = view;
        mCallback = callback;
        mSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /** Makes long presses on view run its performLongClick. */
    public static LongPressHelper attach(View view) {
        LongPressHelper helper = new LongPressHelper(view, new ViewLongClickHandler(view));
        view.setOnTouchListener(helper);
        return helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel();
                mHasPerformed = false;
                mDown = MotionEvent.obtain(ev);
                mView.postDelayed(mCheck, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDown != null && Math.hypot(ev.getX() - mDown.getX(), ev.getY() - mDown.getY()) > mSlop) {
                    cancel();
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = mDown != null && !mHasPerformed;
                cancel();
                return !tap || v.performClick();
            default:
                cancel();
                return true;
        }
    }

    private void check() {
        mHasPerformed = mDown != null && mCallback.onLongClick(mDown);
    }

    private void cancel() {
        mView.removeCallbacks(mCheck);
        if (mDown != null) {
            mDown.recycle();
            mDown = null;
        }
    }
}
