/*
 * Styles Material dialogs for the launcher. It picks a light or dark dialog theme, inflates the
 * base dialog layout, and gives it a background with a given color and radius. It caps the
 * dialog's height and width to fit the screen and moves initial focus to an action button. Window
 * sizing happens only when the requested width is null or nonzero.
 */
package com.android.launcher3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.afollestad.materialdialogs.internal.main.DialogLayout
import projekt.launcher.R

object DialogStyler : DialogStyleCallback {

  /**
   * The negative button is preferred over the positive one. If neither is visible, focus is left
   * unchanged.
   */
  override fun focusDefaultButton(dialog: DialogHost) {
    val negative = getActionButton(dialog, ButtonType.NEGATIVE)
    if (isButtonVisible(negative)) {
      // post queues the focus request on the button's message queue instead of running it
      // immediately.
      negative.post { negative.requestFocus() }
      return
    }
    val positive = getActionButton(dialog, ButtonType.POSITIVE)
    if (isButtonVisible(positive)) {
      positive.post { positive.requestFocus() }
    }
  }

  /**
   * The layout is inflated with no parent, so the layout params on the XML root are not applied.
   */
  @SuppressLint("InflateParams")
  fun inflateBaseLayout(context: Context, window: Window, inflater: LayoutInflater, dialog: DialogHost): ViewGroup =
    inflater.inflate(R.layout.md_dialog_base, null, false) as ViewGroup

  /**
   * Throws ClassCastException if the root is not a DialogLayout.
   */
  fun asDialogLayout(root: ViewGroup): DialogLayout = root as DialogLayout

  fun themeFor(dark: Boolean): Int = if (dark) R.style.MD_Dark else R.style.MD_Light

  fun setBackgroundStyle(view: DialogLayout, color: Int, radius: Float) {
    // Only the top-left and top-right corners are rounded
    val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    // The setter also resets the layout's clip path and redraws it.
    view.cornerRadii = radii

    val background = GradientDrawable().apply {
      cornerRadius = radius
      setColor(color)
    }
    view.background = background
  }

  override fun applyWindowParams(context: Context, window: Window, view: DialogLayout, width: Int?) {
    // A width of 0 leaves the window untouched. A null width falls back to md_dialog_max_width.
    if (width == null || width != 0) {
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
      // Without a window manager the method stops here, with only the soft input mode already set.
      val wm = window.windowManager ?: return
      val res = context.resources
      val size = Point()
      wm.defaultDisplay.getSize(size)
      val screenWidth = size.x
      val screenHeight = size.y

      // The vertical margin is subtracted once for the top and once for the bottom.
      view.maxHeight = screenHeight - res.getDimensionPixelSize(R.dimen.md_dialog_vertical_margin) * 2

      val params = WindowManager.LayoutParams().apply {
        // Copying the current attributes keeps every existing window setting, so only the width
        // changes.
        copyFrom(window.attributes)
        val maxWidth = screenWidth - res.getDimensionPixelSize(R.dimen.md_dialog_horizontal_margin) * 2
        val base = width ?: res.getDimensionPixelSize(R.dimen.md_dialog_max_width)
        // For example, if the screen is 1080 px wide, the margin is 32 px and the base width is
        // 560 px, the limit is 1016 px and the width becomes 560.
        this.width = minOf(base, maxWidth)
      }
      window.attributes = params
    }
  }

  /**
   * Showing and dismissing need no extra styling here. onDismiss returns false.
   */
  override fun onShow(dialog: DialogHost) {}

  override fun onDismiss(): Boolean = false
}
