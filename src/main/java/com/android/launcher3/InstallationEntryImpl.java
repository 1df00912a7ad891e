/*
 * Immutable installation entry, built only through its Builder. toBuilder copies both fields back
 * into a new Builder for editing.
 */
package com.android.launcher3;

public final class InstallationEntryImpl implements InstallationEntry {
    private final String mFid;
    private final InstallationStore.RegistrationStatus mStatus;

    private InstallationEntryImpl(String fid, InstallationStore.RegistrationStatus status) {
        mFid = fid;
        mStatus = status;
    }

    @Override
    public String getFid() {
        return mFid;
    }

    @Override
    public InstallationStore.RegistrationStatus getStatus() {
        return mStatus;
    }

    @Override
    public boolean isNotGenerated() {
        // An entry counts as not generated when its status says so or when it has no id, whatever
        // the status.
        return mStatus == InstallationStore.RegistrationStatus.NOT_GENERATED || mFid == null;
    }

    @Override
    public Object toBuilder() {
        Builder builder = new Builder();
        builder.mFid = mFid;
        builder.mStatus = mStatus;
        return builder;
    }

    public static final class Builder {
        public String mFid;
        /**
         * A fresh Builder starts at NOT_GENERATED with a null id, so building without setting
         * anything gives an entry that isNotGenerated.
         */
        private InstallationStore.RegistrationStatus mStatus = InstallationStore.RegistrationStatus.NOT_GENERATED;

        public void setStatus(InstallationStore.RegistrationStatus status) {
            mStatus = status;
        }

        public InstallationEntry build() {
            return new InstallationEntryImpl(mFid, mStatus);
        }
    }
}
