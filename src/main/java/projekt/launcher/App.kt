/*
 * Holds the process-wide singletons. onCreate records the application, attaches the process
 * lifecycle registry, builds LauncherPrefs and then a DrawerFolderStore over it, and forces the US
 * English locale when the stored force_english_locale flag is set. The static getters assert
 * non-null with !!, so calling them before onCreate has run throws.
 */
package projekt.launcher

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.android.launcher3.DrawerFolderStore
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.ProcessLifecycleRegistry
import java.util.Locale

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ProcessLifecycleRegistry.attach(this)
        launcherPrefs = LauncherPrefs(this)
        // Built after the prefs because it takes them.
        store = DrawerFolderStore(launcherPrefs!!)
        if (launcherPrefs!!.prefs.getBoolean("force_english_locale", false)) {
            resources.updateConfiguration(Configuration(resources.configuration).apply { setLocale(Locale.US) }, null)
        }
    }

    companion object {
        private var instance: App? = null
        private var launcherPrefs: LauncherPrefs? = null
        private var store: DrawerFolderStore? = null

        @JvmStatic
        fun getPrefs(): LauncherPrefs = launcherPrefs!!

        @JvmStatic
        fun getContext(): Context = instance!!

        @JvmStatic
        fun getStore(): DrawerFolderStore = store!!
    }
}
