/*
 * Handles a pro dialog button by dismissing the dialog first, then starting the chosen action.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import projekt.launcher.R;
import projekt.launcher.payments.PaymentHolder;

/** Pro dialog buttons: 2 opens the store page, 3 queries the purchase again (the screen reloads when it changed). */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int action;

    public DialogActionListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (action == 3) {
            // Constructing PaymentHolder is the whole action; the instance is not kept.
            new PaymentHolder(activity);
            return;
        }
        try {
            // Any action other than 3 falls through to the store page for this app's own package.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, a short toast is shown instead.
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
