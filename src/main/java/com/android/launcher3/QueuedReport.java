package com.android.launcher3;

import java.io.File;

/** A crash report written to disk and waiting to be sent. */
public final class QueuedReport {
    private final String identifier;
    private final File reportFile;

    public QueuedReport(String identifier, File reportFile) {
        this.identifier = identifier;
        this.reportFile = reportFile;
    }

    public String getIdentifier() {
        return identifier;
    }

    public File getReportFile() {
        return reportFile;
    }
}
