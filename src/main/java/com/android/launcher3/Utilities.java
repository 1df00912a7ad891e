/*
 * Bounds an int to [min, max]; for example, clamp(12, 0, 10) is 10.
 */
package com.android.launcher3;

public final class Utilities {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
