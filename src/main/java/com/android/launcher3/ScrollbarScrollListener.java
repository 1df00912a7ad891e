/*
 * Keeps a fast scroller in step with a RecyclerView: every scroll callback, whatever its dx and
 * dy, asks the scroller to resync with the list.
 */
package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.views.RecyclerViewFastScroller;

public class ScrollbarScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerViewFastScroller scroller;

    public ScrollbarScrollListener(RecyclerViewFastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scroller.syncWithList();
    }
}
