/*
 * Gives access to the files in a dump directory, and creates that directory when the object is
 * built.
 */
package com.android.launcher3;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class NativeComponent {
    private final File dumpDir;

    public NativeComponent(File dumpDir) {
        this.dumpDir = dumpDir;
        dumpDir.mkdirs();
    }

    public List<File> getCrashFiles() {
        File[] files = dumpDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and that null
        // becomes an empty list.
        return files == null ? List.of() : Arrays.asList(files);
    }
}
