/*
 * Dialog button listener that settles a Dexter permission token according to its fixed action and
 * then closes the dialog. Which button was pressed is ignored.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/** Buttons of a permission rationale dialog: action 4 asks again, action 5 gives up. */
public final class PermissionTokenClickListener implements DialogInterface.OnClickListener {
    public final PermissionToken token;
    public final int action;

    public PermissionTokenClickListener(PermissionToken token, int action) {
        this.token = token;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any action other than 4, not only 5, cancels the request.
        if (action == 4) {
            token.continuePermissionRequest();
        } else {
            token.cancelPermissionRequest();
        }
        dialog.dismiss();
    }
}
