package com.android.launcher3;

import java.util.ArrayList;

/** Hands the items of each loaded page to the model updater, one binding task per page. */
public final class PageLoader {
    private final ModelUpdater updater;
    private int pagesLoaded;

    public PageLoader(ModelUpdater updater) {
        this.updater = updater;
    }

    public final void bindPage(ArrayList<?> items) {
        pagesLoaded++;
        updater.scheduleCallbackTask(new MultiTypeDelegate(items));
    }

    public final int getPagesLoaded() {
        return pagesLoaded;
    }
}
