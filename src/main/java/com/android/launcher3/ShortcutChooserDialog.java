/*
 * Builder for a dialog titled with the choose-shortcut string and a Cancel button that only
 * dismisses it; callers add the items.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.R;

public final class ShortcutChooserDialog extends AlertDialog.Builder {
    public ShortcutChooserDialog(Context context) {
        super(context);
        setTitle(R.string.choose_shortcut);
        setNegativeButton(android.R.string.cancel, null);
    }
}
