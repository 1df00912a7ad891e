package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog builder of the backup screens (import list, reset confirmation).
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
