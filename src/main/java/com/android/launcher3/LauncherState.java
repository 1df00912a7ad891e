/*
 * Four fixed launcher states that differ only in whether the workspace is shown. The private
 * constructor makes these the only instances, so states compare by identity.
 */
package com.android.launcher3;

public final class LauncherState {
    public static final LauncherState NORMAL = new LauncherState(true);
    public static final LauncherState ALL_APPS = new LauncherState(false);
    public static final LauncherState SPRING_LOADED = new LauncherState(true);
    public static final LauncherState OVERVIEW = new LauncherState(false);

    public final boolean workspaceVisible;

    private LauncherState(boolean workspaceVisible) {
        this.workspaceVisible = workspaceVisible;
    }
}
