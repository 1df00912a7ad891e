package com.android.launcher3;

import java.util.Objects;

/**
 * Lookups in plain arrays.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * @return the first index holding an equal value (null matches null), or -1 if there is none
     */
    public static int indexOf(String[] array, String value) {
        for (int i = 0; i < array.length; i++) {
            if (Objects.equals(array[i], value)) {
                return i;
            }
        }
        return -1;
    }
}
