package com.android.launcher3;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.R;

/**
 * An AlertDialog builder that works from any context of the app: it wraps the context in the app
 * theme, so dialogs shown from the home screen or a plain activity get the AppCompat look.
 */
public class ThemedAlertDialogBuilder extends AlertDialog.Builder {
    public ThemedAlertDialogBuilder(Context context) {
        super(new ContextThemeWrapper(context, R.style.AppTheme));
    }
}
