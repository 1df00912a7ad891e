package projekt.launcher

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.CrashReportSender
import com.android.launcher3.FontManager
import com.android.launcher3.IconPackAdapter
import com.android.launcher3.Launcher
import com.android.launcher3.setupIconPackView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The home screen: the launcher with the wallpaper dimmer, the launcher typeface, crash reports
 * and, on the first start, the strip of icon packs to choose from.
 */
class ProjektLauncher : Launcher() {
    lateinit var iconPackView: View
    @JvmField
    var iconPackAdapter: IconPackAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReportSender.install(this)
        iconPackView = layoutInflater.inflate(R.layout.icon_pack_view, null)
        addContentView(
            iconPackView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        refreshWallpaperDimmer()
        val prefs = App.getPrefs().prefs
        if (!prefs.getBoolean(PREF_ICON_PACK_OFFERED, false)) {
            prefs.edit().putBoolean(PREF_ICON_PACK_OFFERED, true).apply()
            lifecycleScope.launch { setupIconPackView() }
        }
    }

    /** Applies the settings that changed while the home screen was showing. */
    fun reload() {
        refreshWallpaperDimmer()
        FontManager.getInstance(this).reload()
    }

    /**
     * The window background lies over the wallpaper: while the dimmer is on it is black with the
     * stored strength as the part of the wallpaper that still shows through.
     */
    fun refreshWallpaperDimmer() {
        val prefs = App.getPrefs()
        val strength = prefs.prefs.getFloat("wallpaper_dimmer_strength", 0.3f)
        val alpha = if (prefs.isWallpaperDimmerEnabled()) Math.round((1f - strength) * 255) else 0
        window.setBackgroundDrawable(ColorDrawable(Color.argb(alpha, 0, 0, 0)))
    }

    companion object {
        private const val PREF_ICON_PACK_OFFERED = "icon_pack_view_offered"

        /** True until the settings search has preloaded the settings pages once. */
        @JvmField
        var preloadSettingsFragments = true
    }
}
