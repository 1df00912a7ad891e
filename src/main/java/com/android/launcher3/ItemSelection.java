/*
 * A predicate over items. filterItems applies it to every value of an id-to-item map and returns
 * the matches as a set.
 */
package com.android.launcher3;

import java.util.HashSet;
import java.util.Map;

public interface ItemSelection {
    boolean matches(ItemInfo info);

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
