package com.android.launcher3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The native half of crash reporting: native crashes leave dump files in its directory. */
public final class NativeComponent {
    private final File dumpDir;

    public NativeComponent(File dumpDir) {
        this.dumpDir = dumpDir;
        dumpDir.mkdirs();
    }

    public final List<File> getCrashFiles() {
        File[] files = dumpDir.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
