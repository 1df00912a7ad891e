/*
 * A drop target labelled remove that takes the dropped item off the workspace. It shows a snackbar
 * whose undo binds the item back.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.HashSet;

import projekt.launcher.R;

public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.drop_target_remove);
    }

    @Override
    public void completeDrop(DropTarget.DragObject dragObject) {
        ItemInfo item = dragObject.dragInfo;
        Workspace workspace = mLauncher.workspace;
        // The selection matches the dropped item by identity, not by equals.
        workspace.applySelection(info -> info == item);
        ModelWriter writer = mLauncher.modelWriter;
        // The delete is written when the bar closes other than by its undo.
        SnackbarWrapper.show(workspace, getContext().getString(R.string.item_removed), getContext().getString(R.string.undo),
                () -> writer.enqueueDelete(new DeleteItemsRunnable(writer, new HashSet<>(Collections.singleton(item)))),
                () -> workspace.bindItem(item));
    }
}
