package com.android.quickstep.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.launcher3.SwitchRunnable;

/**
 * The menu of a recent task. mIsOpen tells whether it should be shown: after a size change the
 * menu is closed at once and, still open, shown again at its new size.
 */
public class TaskMenuView extends LinearLayout {
    private static final long FADE_MS = 150;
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
        animate().alpha(1f).setDuration(FADE_MS);
    }

    public void animateOutAndClose(boolean animate) {
        mIsOpen = false;
        animate().cancel();
        if (animate) {
            animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> setVisibility(GONE));
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mIsOpen && oldw != 0) {
            post(new SwitchRunnable(this));
            post(() -> {
                if (mIsOpen) {
                    show();
                }
            });
        }
    }
}
