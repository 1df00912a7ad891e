/*
 * Formats with Locale.US so numbers use the same digits in every locale; with null or no arguments
 * the format string is returned unchanged, so a stray % causes no error then.
 */
package com.android.launcher3;

import java.util.Locale;

public final class StringFormat {

    public static String format(String format, Object[] args) {
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
