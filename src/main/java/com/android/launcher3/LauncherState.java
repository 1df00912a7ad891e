package com.android.launcher3;

/**
 * The states the home screen can be in: the pages, the app drawer over them, or dragging an item.
 */
public final class LauncherState {
    public static final LauncherState NORMAL = new LauncherState("NORMAL", true);
    public static final LauncherState ALL_APPS = new LauncherState("ALL_APPS", false);
    public static final LauncherState SPRING_LOADED = new LauncherState("SPRING_LOADED", true);

    public final String name;
    /** Whether the workspace pages are visible in this state. */
    public final boolean workspaceVisible;

    private LauncherState(String name, boolean workspaceVisible) {
        this.name = name;
        this.workspaceVisible = workspaceVisible;
    }

    @Override
    public String toString() {
        return name;
    }
}
