/*
 * Returns a string's index in an array by equals, or -1 if absent.
 */
package com.android.launcher3;

import java.util.Arrays;

public final class ArrayUtils {
    public static int indexOf(String[] array, String value) {
        return Arrays.asList(array).indexOf(value);
    }
}
