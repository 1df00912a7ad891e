/*
 * Defers a setBusy call on a FidGenerator or a RestoreActivity, with the flag fixed when the
 * runnable is built.
 */
package com.android.launcher3;

import projekt.launcher.activities.backupreset.RestoreActivity;

public class FlagRunnable implements Runnable {
    private final Runnable mAction;

    public FlagRunnable(FidGenerator generator, boolean busy) {
        mAction = () -> generator.setBusy(busy);
    }

    public FlagRunnable(RestoreActivity activity, boolean busy) {
        mAction = () -> activity.setBusy(busy);
    }

    @Override
    public void run() {
        mAction.run();
    }
}
