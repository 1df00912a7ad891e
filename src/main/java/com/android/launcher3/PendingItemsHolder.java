/*
 * animateIn keeps the items in pendingItems and attaches a ClearAnimatorListener bound to this
 * holder before it starts the animation.
 */
package com.android.launcher3;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class PendingItemsHolder {
    public final List<Object> pendingItems = new ArrayList<>();

    public void animateIn(List<?> items, Animator animation) {
        pendingItems.addAll(items);
        animation.addListener(new ClearAnimatorListener(this));
        animation.start();
    }
}
