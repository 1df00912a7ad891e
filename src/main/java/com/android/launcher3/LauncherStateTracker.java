/*
 * Declares an empty Callback interface with no methods to implement.
 */
package com.android.launcher3;

public final class LauncherStateTracker {

    public interface Callback {
    }
}
