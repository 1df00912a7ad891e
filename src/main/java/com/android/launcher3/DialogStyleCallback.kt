/*
 * Adapts the material-dialogs DialogBehavior so implementers supply only three hooks: window
 * sizing, a pre-show step and default-button focus. Theme, layout inflation, layout lookup and
 * background styling are passed to DialogStyler. setWindowConstraints passes maxWidth on as the
 * width, onPreShow calls onShow and onPostShow calls focusDefaultButton. DialogHost and ButtonType
 * alias the library's dialog and button types.
 */
package com.android.launcher3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.internal.main.DialogLayout

typealias DialogHost = MaterialDialog
typealias ButtonType = WhichButton

interface DialogStyleCallback : DialogBehavior {
    fun focusDefaultButton(dialog: DialogHost)

    fun applyWindowParams(context: Context, window: Window, view: DialogLayout, width: Int?)

    fun onShow(dialog: DialogHost)

    fun getActionButton(dialog: DialogHost, which: ButtonType): View = dialog.getActionButton(which)

    /**
     * A visible Button with blank text, e.g. "  ", counts as hidden; any other visible view counts
     * as shown.
     */
    fun isButtonVisible(v: View): Boolean =
        v.visibility == View.VISIBLE && (v !is Button || v.text.isNotBlank())

    override fun getThemeRes(isDark: Boolean): Int = DialogStyler.themeFor(isDark)

    override fun createView(context: Context, window: Window, inflater: LayoutInflater, dialog: DialogHost): ViewGroup =
        DialogStyler.inflateBaseLayout(context, window, inflater, dialog)

    override fun getDialogLayout(root: ViewGroup): DialogLayout = DialogStyler.asDialogLayout(root)

    override fun setWindowConstraints(context: Context, window: Window, view: DialogLayout, maxWidth: Int?) =
        applyWindowParams(context, window, view, maxWidth)

    override fun setBackgroundColor(view: DialogLayout, color: Int, cornerRounding: Float) =
        DialogStyler.setBackgroundStyle(view, color, cornerRounding)

    override fun onPreShow(dialog: DialogHost) = onShow(dialog)

    override fun onPostShow(dialog: DialogHost) = focusDefaultButton(dialog)
}
