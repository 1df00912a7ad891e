/*
 * Saves the serialized drawer folder list through LauncherPrefs and reads it back from the shared
 * preferences under the drawer_folders key.
 */
package com.android.launcher3;

/**
 * Where the serialized drawer folder list lives: the launcher's preferences file.
 */
public final class DrawerFolderStore {
    private static final String DRAWER_FOLDERS = "drawer_folders";

    private final LauncherPrefs prefs;

    public DrawerFolderStore(LauncherPrefs prefs) {
        this.prefs = prefs;
    }

    public final void save(String serialized) {
        prefs.setDrawerFolders(serialized);
    }

    public final String load() {
        // A missing key gives the empty default, not null.
        return prefs.prefs.getString(DRAWER_FOLDERS, "");
    }
}
