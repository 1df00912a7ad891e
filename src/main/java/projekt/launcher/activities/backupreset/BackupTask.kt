package projekt.launcher.activities.backupreset

import android.view.View
import android.widget.Toast
import com.android.launcher3.BackupFileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R

/**
 * Writes the launcher settings into [info]'s file (on the dispatcher it is launched with), then
 * tells the user and lists the new backup. [v], the clicked button, is off while it runs.
 */
class BackupTask(
    private val v: View,
    private val activity: BackupResetActivity,
    private val info: BackupFileInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { v.isEnabled = false }
        val message = try {
            info.write(App.getPrefs().prefs)
            R.string.backup_done
        } catch (e: Exception) {
            R.string.backup_failed
        }
        withContext(Dispatchers.Main) {
            v.isEnabled = true
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            activity.showBackups()
        }
    }
}
