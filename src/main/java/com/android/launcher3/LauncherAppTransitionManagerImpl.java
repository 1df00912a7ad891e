package com.android.launcher3;

import android.view.View;

/** Dims the home content while an expanded menu (e.g. a popup) is shown and restores it after. */
public class LauncherAppTransitionManagerImpl {
    private static final float MENU_CONTENT_ALPHA = 0.3f;
    public final View content;
    private boolean mMenuExpanded;

    public LauncherAppTransitionManagerImpl(View content) {
        this.content = content;
    }

    public void enterExpandedMenu() {
        mMenuExpanded = true;
        content.animate().alpha(MENU_CONTENT_ALPHA);
    }

    /** Restores the content after the menu's close animation has been handled. */
    public void exitExpandedMenu() {
        content.post(new SwitchRunnable(this));
    }

    public void leftExpandedMenu() {
        if (mMenuExpanded) {
            mMenuExpanded = false;
            content.animate().alpha(1f);
        }
    }
}
