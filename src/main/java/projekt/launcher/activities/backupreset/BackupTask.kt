/*
 * Runs as a suspend function of a coroutine scope. The button changes and the toast switch to the
 * main dispatcher, while the write runs on the caller's dispatcher.
 */
package projekt.launcher.activities.backupreset

import android.view.View
import android.widget.Toast
import com.android.launcher3.BackupFileInfo
import com.android.launcher3.LauncherAppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R

/** Writes the settings into [info]'s file; the button [button] is off meanwhile. */
class BackupTask(
    private val button: View,
    private val activity: BackupResetActivity,
    private val info: BackupFileInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { button.isEnabled = false }
        // Any exception from the write counts as a failure; success means only that none escaped.
        val saved = runCatching { info.write(App.getPrefs().prefs, LauncherAppState.getInstance(activity).provider) }.isSuccess
        withContext(Dispatchers.Main) {
            // The button is re-enabled on both outcomes, and the list is refreshed so a new file
            // appears at once.
            button.isEnabled = true
            Toast.makeText(activity, if (saved) activity.getString(R.string.backup_done, info.file.path)
                else activity.getString(R.string.backup_failed),
                Toast.LENGTH_SHORT).show()
            activity.showBackups()
        }
    }
}
