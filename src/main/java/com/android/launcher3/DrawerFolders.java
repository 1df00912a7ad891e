/*
 * Folders count as enabled whenever AppInfoLoader reports at least one folder.
 */
package com.android.launcher3;

public final class DrawerFolders {
    public static boolean isFolderEnabled() {
        return !AppInfoLoader.getFolders().isEmpty();
    }
}
