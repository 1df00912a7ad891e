/*
 * By default, Listener routes FontManager's setTypeface to applyTypeface, so implementers only
 * need to write applyTypeface.
 */
package com.android.launcher3;

import android.graphics.Typeface;

/** Launcher font callbacks (null: the default font). */
public interface PermissionCallbacks {
    interface Listener extends FontManager.Listener {
        void applyTypeface(Typeface typeface);

        @Override
        default void setTypeface(Typeface typeface) {
            applyTypeface(typeface);
        }
    }
}
