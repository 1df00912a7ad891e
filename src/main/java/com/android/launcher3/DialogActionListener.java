package com.android.launcher3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import projekt.launcher.R;

/**
 * Buttons of the pro dialog: action 2 opens the app's Play Store page, action 3 reloads the
 * screen so the purchase state is queried again.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public static final int ACTION_PLAY_STORE = 2;
    public static final int ACTION_REFRESH = 3;

    private final Activity activity;
    private final int action;

    public DialogActionListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (action == ACTION_REFRESH) {
            activity.recreate();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
