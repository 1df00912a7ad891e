package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar of drop targets (e.g. remove) that fades in while a drag is running. */
public class DropTargetBar extends LinearLayout implements DragController.DragListener {
    private static final long FADE_MS = 175;

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0f);
        setVisibility(INVISIBLE);
    }

    @Override
    public void onDragStart() {
        animate().cancel();
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(FADE_MS);
    }

    /** Fades out; the bar becomes invisible once the fade is done. */
    @Override
    public void onDragEnd() {
        animate().cancel();
        animate().alpha(0f).setDuration(FADE_MS).withEndAction(new SwitchRunnable(this));
    }
}
