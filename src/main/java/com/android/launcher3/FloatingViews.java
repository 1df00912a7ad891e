/*
 * Closes the bottom sheets in the launcher's drag layer whose type bit is set in the given mask.
 */
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.widget.WidgetsBottomSheet;

import projekt.launcher.views.AppInfoBottomSheet;
import projekt.launcher.views.EditBottomSheet;

public final class FloatingViews {
    public static final int TYPE_WIDGETS_BOTTOM_SHEET = 1 << 2;
    public static final int TYPE_APP_INFO_SHEET = 1 << 8;
    public static final int TYPE_EDIT_SHEET = 1 << 9;

    public static void closeOpenViews(Launcher launcher, boolean animate, int types) {
        ViewGroup layer = launcher.dragLayer;
        // Walking from the last child down keeps the indices of unvisited children stable when one
        // is removed.
        for (int i = layer.getChildCount() - 1; i >= 0; i--) {
            View child = layer.getChildAt(i);
            // Types combine by OR: TYPE_APP_INFO_SHEET | TYPE_EDIT_SHEET, which is 768, closes
            // both kinds and leaves a widgets sheet open.
            if (child instanceof AppInfoBottomSheet && (types & TYPE_APP_INFO_SHEET) != 0) {
                ((AppInfoBottomSheet) child).close(animate);
            } else if (child instanceof WidgetsBottomSheet && (types & TYPE_WIDGETS_BOTTOM_SHEET) != 0) {
                ((WidgetsBottomSheet) child).close(animate);
            } else if (child instanceof EditBottomSheet && (types & TYPE_EDIT_SHEET) != 0) {
                // Edit sheets are removed at once, whatever animate says.
                layer.removeView(child);
            }
        }
    }
}
