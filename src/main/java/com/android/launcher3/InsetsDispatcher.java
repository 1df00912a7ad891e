/*
 * Adapts the androidx insets callback to a listener that works on WindowInsetsWrapper, unwrapping
 * the returned wrapper for the framework. It then requests insets at once.
 */
package com.android.launcher3;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsDispatcher {

    public interface Listener {
        WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
    }

    public static void attach(View view, Listener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsWrapper(insets)).insets);
        ViewCompat.requestApplyInsets(view);
    }
}
