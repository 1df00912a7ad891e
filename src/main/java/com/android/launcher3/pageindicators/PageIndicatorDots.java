package com.android.launcher3.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.SwitchRunnable;

/** One dot per page; the dot nearest the scroll position is drawn solid. */
public class PageIndicatorDots extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mNumPages;
    private float mPosition;

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.WHITE);
    }

    public void setMarkersCount(int numPages) {
        mNumPages = numPages;
        invalidate();
    }

    public void setScroll(int currentScroll, int totalScroll) {
        initializeSwipeScroll(totalScroll <= 0 ? 0 : (float) currentScroll / totalScroll * (mNumPages - 1));
    }

    /** Back to the first page once the pages have been rebound. */
    public void reset() {
        post(new SwitchRunnable(this));
    }

    public void initializeSwipeScroll(float position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 4 * mRadius;
        float x = (getWidth() - (mNumPages - 1) * gap) / 2f;
        int active = Math.round(mPosition);
        for (int i = 0; i < mNumPages; i++, x += gap) {
            mPaint.setAlpha(i == active ? 255 : 100);
            canvas.drawCircle(x, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
