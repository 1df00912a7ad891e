package projekt.launcher.fragments

import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import androidx.preference.PreferenceFragmentCompat
import com.android.launcher3.InsetsDispatcher
import com.android.launcher3.MultiTypeDelegate
import kotlin.jvm.internal.DefaultConstructorMarker

abstract class PreferenceBaseFragment(
    @JvmField val padLeft: Boolean,
    @JvmField val padTop: Boolean,
    @JvmField val padRight: Boolean,
    @JvmField val padBottom: Boolean
) : PreferenceFragmentCompat() {

    constructor() : this(true, false, true, true)

    /** Each set bit of [mask] takes that side's default. */
    constructor(
        padLeft: Boolean, padTop: Boolean, padRight: Boolean, padBottom: Boolean,
        mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        mask and 1 != 0 || padLeft, mask and 2 == 0 && padTop,
        mask and 4 != 0 || padRight, mask and 8 != 0 || padBottom
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.clipToPadding = false
        InsetsDispatcher.attach(listView, MultiTypeDelegate(this))
    }

    companion object {
        @JvmField
        var systemBarInsets: Insets = Insets.NONE
    }
}
