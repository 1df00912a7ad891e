/*
 * Handles two events from the desktop settings screen. A slider change stores the complement of
 * its percentage as the wallpaper dimmer strength and reloads the running launcher. A click
 * navigates to the overview customization screen.
 */
package com.android.launcher3

import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment

class DesktopPreferenceListener(
  val fragment: InterfaceDesktopFragment,
  selector: Int
) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
  override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
    val prefs = App.getPrefs()
    // The slider value is a percentage; the stored strength is its complement as a fraction
    val dimmerStrength = (100 - (newValue as Int)) / 100f
    val editor = prefs.prefs.edit()
    editor.putFloat("wallpaper_dimmer_strength", dimmerStrength)
    // commit writes synchronously, so the value is stored before the reload call runs.
    editor.commit()
    (LauncherAppState.getInstance().launcher as ProjektLauncher?)?.reload()
    return true
  }

  override fun onPreferenceClick(preference: Preference): Boolean {
    val controller = NavHostFragment.findNavController(fragment)
    controller.navigate(R.id.action_interfaceDesktopFragment_to_overviewCustomizationFragment, null)
    // Returning false reports the click as unhandled, even though navigation has already been
    // started.
    return false
  }
}
