/*
 * Draws a thin track across its full width, with a thicker thumb over the current page of the
 * attached PagedView. Clicking posts a SwitchRunnable for this view, and accessibility actions
 * snap the PagedView to a page.
 */
package com.android.launcher3.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.PagedView;
import com.android.launcher3.SwitchRunnable;

public class WorkspacePageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PagedView mPagedView;

    public WorkspacePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        setOnClickListener(v -> post(new SwitchRunnable(this)));
    }

    public void setPagedView(PagedView pagedView) {
        mPagedView = pagedView;
        invalidate();
    }

    /** 0 first page, 1 previous, 2 next. */
    public void onAccessibilityAction(int action) {
        if (mPagedView != null) {
            int page = mPagedView.getCurrentPage();
            // Any action other than 0 or 1 moves to the page after the current one.
            mPagedView.snapToPage(action == 0 ? 0 : action == 1 ? page - 1 : page + 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pages = mPagedView == null ? 0 : mPagedView.getChildCount();
        // Nothing is drawn until a PagedView with at least one child is set.
        if (pages == 0) {
            return;
        }
        float y = getHeight() / 2f;
        // The thumb width is the view width divided by the child count. With width 300 and 4 pages
        // it is 75, so page 2 spans 150 to 225.
        float thumb = (float) getWidth() / pages;
        mPaint.setAlpha(80);
        canvas.drawRect(0, y - 1, getWidth(), y + 1, mPaint);
        mPaint.setAlpha(255);
        float start = thumb * mPagedView.getCurrentPage();
        canvas.drawRect(start, y - 2, start + thumb, y + 2, mPaint);
    }
}
