// Stand-in for the root shell ("su") that locks the screen on rooted devices. No root shell can be
// had here: the request is answered as refused, like a device that denies root.
package com.android.launcher3;

import android.content.Context;
import android.widget.Toast;

import projekt.launcher.R;

public final class RootActions {
    public static void lockScreen(Context context) {
        Toast.makeText(context, R.string.root_denied, Toast.LENGTH_LONG).show();
    }
}
