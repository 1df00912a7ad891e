// Stand-in for the root shell ("su") that locks the screen on rooted devices. No root shell can be
// had here: every command is recorded and answered as refused, like a device that denies root.
package com.android.launcher3;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;

public final class RootActions {
    /** The commands asked of the shell, in order (a test may read them). */
    public static final List<String> commands = new ArrayList<>();

    public static void lockScreen(Context context) {
        if (!run("input keyevent 26")) {
            Toast.makeText(context, R.string.g1_root_denied, Toast.LENGTH_LONG).show();
        }
    }

    /** Runs a command as root; false when root was refused (always, here). */
    private static boolean run(String command) {
        commands.add(command);
        return false;
    }
}
