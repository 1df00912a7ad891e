package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.HashSet;

import projekt.launcher.R;

/**
 * The remove target: a dropped item leaves the home screen and the model. The launcher posts a
 * code-2 SwitchRunnable for it when the drag ends, which runs the model work held back meanwhile.
 */
public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.drop_target_remove);
    }

    @Override
    public void completeDrop(DropTarget.DragObject dragObject) {
        ItemInfo item = dragObject.dragInfo;
        mLauncher.workspace.applySelection(info -> info == item);
        ModelWriter writer = mLauncher.modelWriter;
        writer.enqueueDelete(new DeleteItemsRunnable(writer, new HashSet<>(Collections.singleton(item))));
    }
}
