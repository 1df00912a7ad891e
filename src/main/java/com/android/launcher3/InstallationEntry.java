package com.android.launcher3;

public interface InstallationEntry {
    String getFid();

    InstallationStore.RegistrationStatus getStatus();

    boolean isNotGenerated();

    /** An {@link InstallationEntryImpl.Builder} holding this entry's values. */
    Object toBuilder();
}
