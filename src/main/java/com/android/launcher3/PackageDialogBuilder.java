/*
 * Dialog builder preset with the choose_app title and a Cancel button; its null listener only
 * dismisses the dialog.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.R;

public final class PackageDialogBuilder extends AlertDialog.Builder {
    public PackageDialogBuilder(Context context) {
        super(context);
        setTitle(R.string.choose_app);
        setNegativeButton(android.R.string.cancel, null);
    }
}
