package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builder of permission rationale dialogs. They cannot be cancelled: a pending permission request
 * must be answered by one of the buttons, or Dexter keeps it open.
 */
public final class RationaleDialogBuilder extends AlertDialog.Builder {
    public RationaleDialogBuilder(Context context) {
        super(context);
        setCancelable(false);
    }
}
