/*
 * Fades the given content view back to full opacity, with the animator's default duration, when an
 * expanded menu is left.
 */
package com.android.launcher3;

import android.view.View;

public class LauncherAppTransitionManagerImpl {
    public final View content;

    public LauncherAppTransitionManagerImpl(View content) {
        this.content = content;
    }

    public void leftExpandedMenu() {
        content.animate().alpha(1f);
    }
}
