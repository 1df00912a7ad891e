package com.android.launcher3;

/** Joins two strings in a builder sized by the caller (the billing client's log lines). */
public final class TextConcat {
    private TextConcat() {
    }

    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
