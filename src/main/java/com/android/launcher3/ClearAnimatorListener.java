/*
 * Animator listener that empties its owner's shared pendingItems collection when an animation
 * ends, so anything queued for that animation is dropped afterwards.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ClearAnimatorListener extends AnimatorListenerAdapter {
    public final PendingItemsHolder owner;

    public ClearAnimatorListener(PendingItemsHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.pendingItems.clear();
    }
}
