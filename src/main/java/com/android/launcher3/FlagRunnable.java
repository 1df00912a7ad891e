package com.android.launcher3;

import projekt.launcher.activities.backupreset.RestoreActivity;

/** Sets the busy flag of its target when run. */
public class FlagRunnable implements Runnable {
    private final Object mTarget;
    private final boolean mFlag;

    public FlagRunnable(FidGenerator generator, boolean flag) {
        mTarget = generator;
        mFlag = flag;
    }

    public FlagRunnable(RestoreActivity activity, boolean flag) {
        mTarget = activity;
        mFlag = flag;
    }

    @Override
    public void run() {
        if (mTarget instanceof FidGenerator) {
            ((FidGenerator) mTarget).setBusy(mFlag);
        } else {
            ((RestoreActivity) mTarget).setBusy(mFlag);
        }
    }
}
