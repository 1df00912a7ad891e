/*
 * decode returns null for every key, so callers must handle a null string.
 */
package com.android.launcher3;

/** The hidden strings of the purchase code: not part of this source, every key decodes to null. */
public final class EncodedStrings {
    public static String decode(long key) {
        return null;
    }
}
