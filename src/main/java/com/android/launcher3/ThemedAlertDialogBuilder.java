/*
 * Alert dialog builder whose dialogs always take AppTheme, whatever theme the passed context
 * carries, because the context is wrapped first.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.R;

public class ThemedAlertDialogBuilder extends AlertDialog.Builder {
    public ThemedAlertDialogBuilder(Context context) {
        super(new ContextThemeWrapper(context, R.style.AppTheme));
    }
}
