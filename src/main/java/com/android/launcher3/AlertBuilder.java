/*
 * An AlertDialog.Builder subclass that only forwards its context to the AndroidX builder.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class AlertBuilder extends AlertDialog.Builder {
    public AlertBuilder(Context context) {
        super(context);
    }
}
