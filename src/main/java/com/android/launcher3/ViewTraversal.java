package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Walks the direct children of a view group and keeps those the listener accepts. */
public final class ViewTraversal {

    /** Decides, child by child, which views the traversal keeps. */
    public interface Listener extends ViewPredicate {
    }

    public static List<View> collect(ViewGroup parent, ViewPredicate listener) {
        List<View> kept = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (listener.test(child)) {
                kept.add(child);
            }
        }
        return kept;
    }
}
