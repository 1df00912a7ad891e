/*
 * Computes once, at class load, the PendingIntent flag value: FLAG_MUTABLE on Android S and later,
 * and on R-level preview builds with a single-letter codename from S to Z; zero otherwise.
 */
package com.android.launcher3;

import android.app.PendingIntent;
import android.os.Build;

public final class SdkFlags {

    public static final int CONFIG_FLAGS;

    static {
        int sdk = Build.VERSION.SDK_INT;
        int flags = PendingIntent.FLAG_MUTABLE;
        if (sdk < Build.VERSION_CODES.S) {
            if (sdk >= Build.VERSION_CODES.R) {
                // Preview builds report the previous SDK level with a single-letter codename
                String codename = Build.VERSION.CODENAME;
                // For example, an R-level build with codename "S" keeps FLAG_MUTABLE, while a
                // release R build, whose codename is "REL", gets zero.
                if (codename.length() != 1 || codename.charAt(0) < 'S' || codename.charAt(0) > 'Z') {
                    flags = 0;
                }
            } else {
                flags = 0;
            }
        }
        CONFIG_FLAGS = flags;
    }
}
