/*
 * Immutable pair of a report identifier and its file. Neither value is checked, and the getters
 * return them unchanged.
 */
package com.android.launcher3;

import java.io.File;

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
