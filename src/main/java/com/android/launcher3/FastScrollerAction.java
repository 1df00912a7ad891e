/*
 * A Runnable that either hides the fast scroller's popup or syncs the scroller with its list, as
 * chosen at construction.
 */
package com.android.launcher3;

import com.android.launcher3.views.RecyclerViewFastScroller;

/** HIDE_POPUP, or 1 to move the thumb to the list's position. */
public class FastScrollerAction implements Runnable {
    public static final int HIDE_POPUP = 0;
    public final RecyclerViewFastScroller scroller;
    public final int action;

    public FastScrollerAction(RecyclerViewFastScroller scroller, int action) {
        this.scroller = scroller;
        this.action = action;
    }

    @Override
    public void run() {
        // Any action other than HIDE_POPUP, not only 1, takes the sync branch.
        if (action == HIDE_POPUP) {
            scroller.hidePopup();
        } else {
            scroller.syncWithList();
        }
    }
}
