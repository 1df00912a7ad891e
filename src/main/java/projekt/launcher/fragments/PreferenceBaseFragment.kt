/*
 * Base for settings pages that lets the preference list draw under the system bars and applies
 * insets to it through InsetsDispatcher.
 */
package projekt.launcher.fragments

import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import androidx.preference.PreferenceFragmentCompat
import com.android.launcher3.InsetsDispatcher
import com.android.launcher3.MultiTypeDelegate

abstract class PreferenceBaseFragment(
    @JvmField val padLeft: Boolean,
    @JvmField val padTop: Boolean,
    @JvmField val padRight: Boolean,
    @JvmField val padBottom: Boolean
) : PreferenceFragmentCompat() {

    /**
     * The no-argument form passes true, false, true, true for left, top, right and bottom.
     */
    constructor() : this(true, false, true, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets rows scroll through the padding instead of being clipped at it.
        listView.clipToPadding = false
        InsetsDispatcher.attach(listView, MultiTypeDelegate(this))
    }

    companion object {
        @JvmField
        var systemBarInsets: Insets = Insets.NONE
    }
}
