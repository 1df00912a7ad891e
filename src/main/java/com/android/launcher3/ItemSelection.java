package com.android.launcher3;

import java.util.HashSet;
import java.util.Map;

/**
 * Picks home screen items, e.g. all items of some packages.
 */
public interface ItemSelection {
    boolean matches(ItemInfo info);

    /** The items of the model (id to item) that this selection picks. */
    default HashSet<ItemInfo> filterItems(Map<Long, ItemInfo> itemsById) {
        HashSet<ItemInfo> result = new HashSet<>();
        for (ItemInfo info : itemsById.values()) {
            if (matches(info)) {
                result.add(info);
            }
        }
        return result;
    }
}
