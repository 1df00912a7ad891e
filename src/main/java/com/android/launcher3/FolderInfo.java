/*
 * A titled folder item that holds its shortcuts in insertion order.
 */
package com.android.launcher3;

import java.util.ArrayList;

public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public FolderInfo(CharSequence title) {
        this.title = title;
    }

    public void add(ShortcutInfo item) {
        // The container is copied from the folder's id at add time, so the id must be set before
        // items are added.
        item.container = (int) id;
        contents.add(item);
    }
}
