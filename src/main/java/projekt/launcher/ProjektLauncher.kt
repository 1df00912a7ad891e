/*
 * Launcher activity that adds an icon pack panel over the drag layer and dims the wallpaper by
 * painting a translucent black window background. onCreate installs CrashReportSender, adds the
 * panel and applies the dimmer. It offers icon pack setup only the first time, which a stored flag
 * tracks. reload reapplies the dimmer, reloads every typography font and reloads the workspace.
 */
package projekt.launcher

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.CrashReportSender
import com.android.launcher3.FontManager
import com.android.launcher3.IconPackAdapter
import com.android.launcher3.Launcher
import com.android.launcher3.TypographyState
import com.android.launcher3.setupIconPackView
import kotlinx.coroutines.launch

class ProjektLauncher : Launcher() {
    lateinit var iconPackView: View
    @JvmField
    var iconPackAdapter: IconPackAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReportSender.install(this)
        // Inflated against the drag layer for its layout params but not attached, then added
        // explicitly.
        iconPackView = layoutInflater.inflate(R.layout.icon_pack_view, dragLayer, false)
        dragLayer.addView(iconPackView)
        refreshWallpaperDimmer()
        val prefs = App.getPrefs().prefs
        if (!prefs.getBoolean("icon_pack_view_offered", false)) {
            prefs.edit().putBoolean("icon_pack_view_offered", true).apply()
            lifecycleScope.launch { setupIconPackView() }
        }
    }

    fun reload() {
        refreshWallpaperDimmer()
        for (font in TypographyState.FONTS) FontManager.getInstance(this, font).reload()
        modelTaskRunner.loadWorkspace()
    }

    /** The stored strength is how dark the black window over the wallpaper is. */
    fun refreshWallpaperDimmer() {
        val prefs = App.getPrefs()
        val strength = prefs.prefs.getFloat("wallpaper_dimmer_strength", 0.3f)
        // With the dimmer on and the default 0.3, alpha is round(76.5) = 77 of 255; with it off,
        // alpha is 0 and the background is transparent whatever the strength.
        val alpha = if (prefs.isWallpaperDimmerEnabled()) Math.round(strength * 255) else 0
        window.setBackgroundDrawable(ColorDrawable(Color.argb(alpha, 0, 0, 0)))
    }

    companion object {
        @JvmField
        var preloadSettingsFragments = true
    }
}
