/*
 * Holds a WindowInsetsCompat and returns its insets for a type mask, such as
 * WindowInsetsCompat.Type.systemBars().
 */
package com.android.launcher3;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsWrapper {
    public final WindowInsetsCompat insets;

    public WindowInsetsWrapper(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        return insets.getInsets(typeMask);
    }
}
