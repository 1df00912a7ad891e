/*
 * A task card's menu that starts hidden and fades in or out over 150 ms, keeping mIsOpen in step.
 * If its size changes while open, it posts a SwitchRunnable and then runs show again.
 */
package com.android.quickstep.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.launcher3.SwitchRunnable;

public class TaskMenuView extends LinearLayout {
    public boolean mIsOpen;

    public TaskMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void show() {
        mIsOpen = true;
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(150);
    }

    public void animateOutAndClose(boolean animate) {
        mIsOpen = false;
        // Cancelling first stops a running show fade from overriding the close.
        animate().cancel();
        if (animate) {
            animate().alpha(0f).setDuration(150).withEndAction(() -> setVisibility(GONE));
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw of 0 means the first layout, which is skipped.
        if (mIsOpen && oldw != 0) {
            post(new SwitchRunnable(this));
            // Checks mIsOpen again, because a close may arrive before this runs.
            post(() -> {
                if (mIsOpen) {
                    show();
                }
            });
        }
    }
}
