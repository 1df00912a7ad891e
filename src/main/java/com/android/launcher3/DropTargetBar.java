/*
 * A bar that starts hidden, fades in when a drag starts and fades out when it ends, taking 175 ms
 * each way.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DropTargetBar extends LinearLayout implements DragController.DragListener {

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0f);
        setVisibility(INVISIBLE);
    }

    @Override
    public void onDragStart() {
        // Cancelling first stops a running fade-out, and its end action then does not run, so it
        // cannot act on the bar after the bar is shown again.
        animate().cancel();
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(175);
    }

    @Override
    public void onDragEnd() {
        animate().cancel();
        animate().alpha(0f).setDuration(175).withEndAction(new SwitchRunnable(this));
    }
}
