/*
 * Dialog builder preset with setCancelable(false), so back presses and touches outside the dialog
 * leave it open.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Permission rationale dialogs; not cancellable, as Dexter waits for a button. */
public final class RationaleDialogBuilder extends AlertDialog.Builder {
    public RationaleDialogBuilder(Context context) {
        super(context);
        setCancelable(false);
    }
}
