/*
 * Suspend function object that restores a backup into the app preferences and the launcher state's
 * provider, then switches to the main thread to report the outcome.
 */
package com.android.launcher3

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity

/** Restores [info], recreates a running launcher and closes the restore screen. */
class RestoreTask(
    private val activity: RestoreActivity,
    private val info: BackupFileInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching turns any thrown failure into false, so the restore never passes an
        // exception to the caller.
        val restored = runCatching { info.restoreInto(App.getPrefs().prefs, LauncherAppState.getInstance(activity).provider) }.isSuccess
        withContext(Dispatchers.Main) {
            if (restored) {
                // The ?. chain skips recreation when there is no app state or launcher yet.
                LauncherAppState.getInstanceNoCreate()?.launcher?.recreate()
                SwitchRunnable(activity).run()
            } else {
                // On failure the busy state is cleared, so the screen can be used again.
                activity.setBusy(false)
                Toast.makeText(activity, R.string.restore_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
