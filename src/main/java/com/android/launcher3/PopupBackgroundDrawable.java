package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

/** The fast scroller's bubble: round, with the corner toward the scroller square. */
public class PopupBackgroundDrawable extends ColorDrawable {
    private final Paint mPaint;
    private final boolean mRtl;
    private final Path mPath = new Path();

    public PopupBackgroundDrawable(Paint paint, boolean rtl) {
        super(paint.getColor());
        mPaint = paint;
        mRtl = rtl;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float r = bounds.height() / 2f;
        float[] radii = mRtl ? new float[] {r, r, r, r, r, r, 0, 0} : new float[] {r, r, r, r, 0, 0, r, r};
        mPath.reset();
        mPath.addRoundRect(new RectF(bounds), radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
