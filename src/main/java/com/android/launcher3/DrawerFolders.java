package com.android.launcher3;

/**
 * State of the app drawer folders.
 */
public final class DrawerFolders {
    private DrawerFolders() {
    }

    /** Drawer folders are on as soon as the user has made one. */
    public static boolean isFolderEnabled() {
        return !AppInfoLoader.getFolders().isEmpty();
    }
}
