package com.android.launcher3;

import android.view.View;

/** A place an item dragged on the home screen can be dropped on. */
public interface DropTarget {
    boolean acceptDrop(DragObject dragObject);

    void onDrop(DragObject dragObject);

    /** The item being dragged and the view that shows it under the finger. */
    final class DragObject {
        public final ItemInfo dragInfo;
        public final View dragView;

        public DragObject(ItemInfo dragInfo, View dragView) {
            this.dragInfo = dragInfo;
            this.dragView = dragView;
        }
    }
}
