/*
 * A drop target first says whether it accepts a drag and then handles the drop; DragObject pairs
 * the dragged item's info with its view.
 */
package com.android.launcher3;

import android.view.View;

public interface DropTarget {
    boolean acceptDrop(DragObject dragObject);

    void onDrop(DragObject dragObject);

    final class DragObject {
        public final ItemInfo dragInfo;
        public final View dragView;

        public DragObject(ItemInfo dragInfo, View dragView) {
            this.dragInfo = dragInfo;
            this.dragView = dragView;
        }
    }
}
