package com.android.launcher3;

/** What {@link InstallationStore} keeps about this installation: its id and registration state. */
public interface InstallationEntry {
    String getFid();

    InstallationStore.RegistrationStatus getStatus();

    /** No id has been made yet. */
    boolean isNotGenerated();

    /** An {@link InstallationEntryImpl.Builder} holding this entry's values. */
    Object toBuilder();
}
