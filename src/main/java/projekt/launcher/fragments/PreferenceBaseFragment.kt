package projekt.launcher.fragments

import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import androidx.preference.PreferenceFragmentCompat
import com.android.launcher3.InsetsDispatcher
import com.android.launcher3.MultiTypeDelegate
import kotlin.jvm.internal.DefaultConstructorMarker

/** Base of the settings pages: the list is padded by the system bars on the flagged sides. */
abstract class PreferenceBaseFragment(
    @JvmField val padLeft: Boolean,
    @JvmField val padTop: Boolean,
    @JvmField val padRight: Boolean,
    @JvmField val padBottom: Boolean
) : PreferenceFragmentCompat() {

    constructor() : this(true, false, true, true)

    /** Java form of the defaulted constructor: each set bit of [mask] takes that side's default. */
    constructor(
        padLeft: Boolean, padTop: Boolean, padRight: Boolean, padBottom: Boolean,
        mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) true else padLeft,
        if (mask and 2 != 0) false else padTop,
        if (mask and 4 != 0) true else padRight,
        if (mask and 8 != 0) true else padBottom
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
