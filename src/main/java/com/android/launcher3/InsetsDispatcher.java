package com.android.launcher3;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Hands the window insets a view receives to a listener, wrapped, and applies what it returns.
 */
public final class InsetsDispatcher {

    /** Receives the insets of the view it is attached to. */
    public interface Listener {
        WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
    }

    public static void attach(View view, Listener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsWrapper(insets)).insets);
        ViewCompat.requestApplyInsets(view);
    }
}
