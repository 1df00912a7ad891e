package com.android.launcher3;

import java.util.Locale;

public final class StringFormat {

    /** The format as is when there is nothing to put in it. */
    public static String format(String format, Object[] args) {
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
