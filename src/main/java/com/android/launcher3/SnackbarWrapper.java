/*
 * Shows a long-duration Snackbar with one action; the wrapper serves both as its dismiss callback
 * and as the handle callers keep in order to close it.
 */
package com.android.launcher3;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A message bar with one action; a bar closed other than by its action runs onDismissed. */
public final class SnackbarWrapper extends Snackbar.Callback {
    public Runnable onDismissed;
    private Snackbar snackbar;

    public static SnackbarWrapper show(View view, CharSequence label, CharSequence action,
            Runnable onDismissed, Runnable onActionClicked) {
        SnackbarWrapper wrapper = new SnackbarWrapper();
        wrapper.onDismissed = onDismissed;
        wrapper.snackbar = Snackbar.make(view, label, Snackbar.LENGTH_LONG)
                .setAction(action, new MultiClickHandler(onActionClicked, wrapper))
                .addCallback(wrapper);
        wrapper.snackbar.show();
        return wrapper;
    }

    /**
     * The animate flag is not used; dismiss always takes the Snackbar's normal path.
     */
    public void close(boolean animate) {
        snackbar.dismiss();
    }

    @Override
    public void onDismissed(Snackbar bar, int event) {
        // The event code is not checked here; a null field skips the callback.
        if (onDismissed != null) {
            onDismissed.run();
        }
    }
}
