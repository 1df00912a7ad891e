/*
 * Long-press callback that forwards a detected long press to the wrapped view, performing its long
 * click only when that view is long-clickable.
 */
package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;

public class ViewLongClickHandler implements LongPressHelper.LongPressCallback {

    public View view;

    public ViewLongClickHandler(View view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(MotionEvent event) {
        return view.isLongClickable() && view.performLongClick();
    }
}
