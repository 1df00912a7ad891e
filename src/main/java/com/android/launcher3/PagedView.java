/*
 * Horizontal pager that lays out each child at full size, side by side, with page i starting at i
 * times the width. snapToPage clamps the target, animates the scroll and flags a transition. While
 * the flag is set, layouts keep the current scroll, so the animation is not cut short.
 * onEndTransition clears the flag.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class PagedView extends ViewGroup {

    public interface TaskCallback extends ModelUpdater.TaskCallback {
    }

    private int mCurrentPage;
    private boolean mIsPageInTransition;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void snapToPage(int page) {
        // The target is clamped to 0..childCount-1. With 3 pages, 5 gives 2; with no children, min
        // gives -1 and max then gives 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        mIsPageInTransition = true;
        ValueAnimator scroll = ValueAnimator.ofInt(getScrollX(), mCurrentPage * getWidth());
        scroll.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        scroll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Posted rather than run inline, so it executes after the animation callback
                // returns.
                post(new SwitchRunnable(PagedView.this));
            }
        });
        scroll.start();
    }

    public void onEndTransition() {
        mIsPageInTransition = false;
    }

    public void resetScroll(boolean snap) {
        mCurrentPage = Math.max(0, Math.min(mCurrentPage, getChildCount() - 1));
        if (snap) {
            scrollTo(mCurrentPage * getWidth(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured to exactly the pager's own size.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Snapping during a transition would jump past the running scroll animation.
        resetScroll(!mIsPageInTransition);
    }
}
