/*
 * Filters a group's direct children, not deeper descendants, through a predicate and returns the
 * kept ones in child order. An empty group gives an empty list.
 */
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewTraversal {

    public interface Listener extends ViewPredicate {
    }

    public static List<View> collect(ViewGroup parent, ViewPredicate predicate) {
        List<View> kept = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (predicate.test(parent.getChildAt(i))) {
                kept.add(parent.getChildAt(i));
            }
        }
        return kept;
    }
}
