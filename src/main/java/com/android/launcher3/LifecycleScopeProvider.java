/*
 * Builds a Bundle sized for one entry that maps pair.first to the string pair.second.
 */
package com.android.launcher3;

import android.os.Bundle;

/** Argument bundles for other apps' settings screens. */
public final class LifecycleScopeProvider {
    public static Bundle wrapArgs(ArgPair pair) {
        Bundle bundle = new Bundle(1);
        bundle.putString(pair.first, pair.second);
        return bundle;
    }
}
