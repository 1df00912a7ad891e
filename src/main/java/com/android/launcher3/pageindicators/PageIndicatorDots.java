/*
 * Draws a centred row of white dots, one per page. The dot nearest the current position is fully
 * opaque and the others are faint.
 */
package com.android.launcher3.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.SwitchRunnable;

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

    public void reset() {
        post(new SwitchRunnable(this));
    }

    public void initializeSwipeScroll(float position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots sit four radii apart, centre to centre, and the row is centred. For example, with 3
        // pages, width 300 and radius 9, the gap is 36 and the first dot is at (300 - 72) / 2 =
        // 114.
        float gap = 4 * mRadius;
        float x = (getWidth() - (mNumPages - 1) * gap) / 2f;
        for (int i = 0; i < mNumPages; i++, x += gap) {
            // Math.round picks the nearest page, so position 1.6 highlights dot 2.
            mPaint.setAlpha(i == Math.round(mPosition) ? 255 : 100);
            canvas.drawCircle(x, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
