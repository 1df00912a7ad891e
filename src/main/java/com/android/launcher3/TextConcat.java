/*
 * Appends both strings to the caller's builder, so any earlier builder contents lead the result.
 */
package com.android.launcher3;

public final class TextConcat {
    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
