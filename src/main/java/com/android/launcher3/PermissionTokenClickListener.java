package com.android.launcher3;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * Buttons of a permission rationale dialog: action 4 asks for the permission again, action 5
 * gives up the request.
 */
public final class PermissionTokenClickListener implements DialogInterface.OnClickListener {
    public static final int ACTION_CONTINUE = 4;
    public static final int ACTION_CANCEL = 5;

    public final PermissionToken token;
    public final int action;

    public PermissionTokenClickListener(PermissionToken token, int action) {
        this.token = token;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == ACTION_CONTINUE) {
            token.continuePermissionRequest();
        } else {
            token.cancelPermissionRequest();
        }
        dialog.dismiss();
    }
}
