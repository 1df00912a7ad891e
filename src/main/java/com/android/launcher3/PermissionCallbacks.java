package com.android.launcher3;

import android.graphics.Typeface;

/**
 * Callbacks of the launcher font: the typeface (null for the default one) is handed on. A
 * Listener can be registered with FontManager directly.
 */
public interface PermissionCallbacks {
    interface Listener extends FontManager.Listener {
        void applyTypeface(Typeface typeface);

        @Override
        default void setTypeface2(Typeface typeface) {
            applyTypeface(typeface);
        }
    }
}
