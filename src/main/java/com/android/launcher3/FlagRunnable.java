package com.android.launcher3;

import projekt.launcher.activities.backupreset.RestoreActivity;

public class FlagRunnable implements Runnable {
    private final Runnable mAction;

    public FlagRunnable(FidGenerator generator, boolean flag) {
        mAction = () -> generator.setBusy(flag);
    }

    public FlagRunnable(RestoreActivity activity, boolean flag) {
        mAction = () -> activity.setBusy(flag);
    }

    @Override
    public void run() {
        mAction.run();
    }
}
