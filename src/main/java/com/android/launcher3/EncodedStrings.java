package com.android.launcher3;

/**
 * The strings the purchase code keeps hidden (product ids, purchase states, the store key). They
 * are not part of this source: every key decodes to null, so the purchase paths that need the text
 * do not complete and the purchase check is never passed.
 */
public final class EncodedStrings {
    private EncodedStrings() {
    }

    public static String decode(long key) {
        return null;
    }
}
