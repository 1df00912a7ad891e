package com.android.launcher3;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/** Items waiting for their add animation; they stop being pending when it ends or is cancelled. */
public class PendingItemsHolder {
    public final List<Object> pendingItems = new ArrayList<>();

    public boolean isPending(Object item) {
        return pendingItems.contains(item);
    }

    public void animateIn(List<?> items, Animator animation) {
        pendingItems.addAll(items);
        animation.addListener(new ClearAnimatorListener(this));
        animation.start();
    }
}
