package com.android.launcher3

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity

/**
 * Puts the settings of [info] back (on the dispatcher it is launched with), has a running
 * launcher recreated with them, and closes the restore screen.
 */
class RestoreTask(
    private val activity: RestoreActivity,
    private val info: BackupFileInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val restored = try {
            info.restoreInto(App.getPrefs().prefs)
            true
        } catch (e: Exception) {
            false
        }
        withContext(Dispatchers.Main) {
            if (!restored) {
                Toast.makeText(activity, R.string.restore_failed, Toast.LENGTH_SHORT).show()
                return@withContext
            }
            LauncherAppState.getInstanceNoCreate().launcher?.recreate()
            SwitchRunnable(activity).run()
        }
    }
}
