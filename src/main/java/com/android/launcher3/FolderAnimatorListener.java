/*
 * Animator listener that, when a folder animation ends, marks the folder's animation as finished
 * and then runs its end-of-animation cleanup.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.launcher3.folder.Folder;

public class FolderAnimatorListener extends AnimatorListenerAdapter {

    public final Folder folder;

    public FolderAnimatorListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is set first, so the cleanup step already sees the ended state.
        folder.setAnimationEnded(true);
        folder.onAnimationEndCleanup();
    }
}
