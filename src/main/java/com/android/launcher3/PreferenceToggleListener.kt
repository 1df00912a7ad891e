/*
 * Shows or hides color preferences in a category when a switch preference is toggled. The
 * selector, fixed at construction, decides which of the fragment's color preferences that switch
 * controls. A true value adds them to the category and false removes them. Every branch returns
 * true, so the new switch value is always accepted.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import projekt.launcher.fragments.theming.ColorFragment

class PreferenceToggleListener(
  val category: PreferenceCategory,
  val fragment: ColorFragment,
  val selector: Int
) : Preference.OnPreferenceChangeListener {
  override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
    // The selectors map as follows. 0 is smartspace, 1 is notification badge, 4 is dock
    // background, 5 is dock indicator and 6 is folder background. Any other value, including
    // negatives, controls the drawer scroll indicator.
    when (selector) {
      0 -> {
        // Throws if newValue is null or not a Boolean, in this branch and in every other.
        val value = newValue as Boolean
        // This local shadows the parameter. The switch that fired the change is never added or
        // removed.
        val preference = fragment.smartspaceColor
        if (value) category.addPreference(preference) else category.removePreference(preference)
        return true
      }
      1 -> {
        val value = newValue as Boolean
        val preference = fragment.notificationBadgeColor
        if (value) category.addPreference(preference) else category.removePreference(preference)
        return true
      }
      // Selectors 2 and 3 each toggle a pair of preferences together, always in the same order.
      2 -> {
        val value = newValue as Boolean
        if (value) {
          category.addPreference(fragment.workspaceQsbColor)
          category.addPreference(fragment.giconQsbColor)
        } else {
          category.removePreference(fragment.workspaceQsbColor)
          category.removePreference(fragment.giconQsbColor)
        }
        return true
      }
      3 -> {
        val value = newValue as Boolean
        if (value) {
          category.addPreference(fragment.drawerQsbColor)
          category.addPreference(fragment.giconQsbDrawerColor)
        } else {
          category.removePreference(fragment.drawerQsbColor)
          category.removePreference(fragment.giconQsbDrawerColor)
        }
        return true
      }
      4 -> {
        val value = newValue as Boolean
        val preference = fragment.dockBackgroundColor
        if (value) category.addPreference(preference) else category.removePreference(preference)
        return true
      }
      5 -> {
        val value = newValue as Boolean
        val preference = fragment.dockIndicatorColor
        if (value) category.addPreference(preference) else category.removePreference(preference)
        return true
      }
      6 -> {
        val value = newValue as Boolean
        val preference = fragment.folderBackgroundColor
        if (value) category.addPreference(preference) else category.removePreference(preference)
        return true
      }
      else -> {
        val value = newValue as Boolean
        val preference = fragment.drawerScrollIndicatorColor
        if (value) category.addPreference(preference) else category.removePreference(preference)
        return true
      }
    }
  }
}
