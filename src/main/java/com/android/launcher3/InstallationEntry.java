/*
 * Read-only view of a stored installation id and its registration status.
 */
package com.android.launcher3;

public interface InstallationEntry {
    String getFid();

    InstallationStore.RegistrationStatus getStatus();

    boolean isNotGenerated();

    Object toBuilder();
}
