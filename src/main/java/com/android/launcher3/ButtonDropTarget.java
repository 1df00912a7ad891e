/*
 * Base class for drop targets shown as text buttons. The view listens for platform drag events and
 * highlights itself while a drag hovers over it. On a drop, it wraps the dragged item in a
 * DragObject and, if the drop is accepted, posts it for later handling.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class ButtonDropTarget extends TextView implements DropTarget, View.OnDragListener {
    public final Launcher launcher;
    public final Launcher mLauncher;
    public DropTargetBar dropTargetBar;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be the Launcher activity, or the cast throws; both fields point at it.
        launcher = (Launcher) context;
        mLauncher = launcher;
        setOnDragListener(this);
    }

    public abstract void completeDrop(DropTarget.DragObject dragObject);

    @Override
    public boolean acceptDrop(DropTarget.DragObject dragObject) {
        // By default, any drag that carries an item is accepted.
        return dragObject.dragInfo != null;
    }

    @Override
    public void onDrop(DropTarget.DragObject dragObject) {
        // Posting defers the drop work until after the current drag event finishes.
        post(new ActionRunnable(this, dragObject));
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_ENTERED) setSelected(true);
        if (event.getAction() == DragEvent.ACTION_DRAG_EXITED) setSelected(false);
        if (event.getAction() == DragEvent.ACTION_DROP) {
            setSelected(false);
            // The drag's local state must be an ItemInfo.
            DragObject dragObject = new DragObject((ItemInfo) event.getLocalState(), v);
            if (!acceptDrop(dragObject)) return false;
            onDrop(dragObject);
        }
        // Returning true for other events, including the drag start, keeps this view receiving the
        // rest of the drag's events.
        return true;
    }
}
