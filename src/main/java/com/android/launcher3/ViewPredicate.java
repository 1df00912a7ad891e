/*
 * Single-method test on a view, used by ViewTraversal.collect.
 */
package com.android.launcher3;

import android.view.View;

public interface ViewPredicate {
    boolean test(View view);
}
