package com.android.launcher3;

import android.view.View;

public class LauncherAppTransitionManagerImpl {
    public final View content;
    private boolean mMenuExpanded;

    public LauncherAppTransitionManagerImpl(View content) {
        this.content = content;
    }

    public void enterExpandedMenu() {
        mMenuExpanded = true;
        content.animate().alpha(0.3f);
    }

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
