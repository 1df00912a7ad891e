/*
 * An immutable pair of two strings kept as first and second.
 */
package com.android.launcher3;

public final class ArgPair {
    public final String first;
    public final String second;

    public ArgPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
