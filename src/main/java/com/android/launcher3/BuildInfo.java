/*
 * Holds the build's version code string and one shared instance.
 */
package com.android.launcher3;

public final class BuildInfo {
    public static final BuildInfo INSTANCE = new BuildInfo();
    public static final String VERSION_CODE = "1";

    private BuildInfo() {
    }
}
