package com.android.launcher3;

/**
 * Build constants of the app.
 */
public final class BuildInfo {
    public static final BuildInfo INSTANCE = new BuildInfo();

    /** Same number as android:versionCode in the manifest. */
    public static final String VERSION_CODE = "1";

    private BuildInfo() {
    }
}
