/*
 * Handles changes and clicks for preferences on the interface settings screen, with caseId
 * choosing what each one does. Changes can open biometric enrollment, confirm or authenticate
 * before toggling biometrics, save a folder name, or defer to AppInfoLoader. Clicks go to
 * sub-screens or ask for authentication first. Only the folder-name case returns true from
 * onPreferenceChange, so it is the only case where the preference stores the new value itself.
 */
package com.android.launcher3

import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import projekt.launcher.R
import projekt.launcher.fragments.layout.InterfaceFragment

class InterfacePreferenceHandler(
    val fragment: InterfaceFragment,
    val caseId: Int
) : Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // A pro-only row without pro (AppInfoLoader.setupPreference) does not change.
        if (!preference.isPersistent) return false
        when (caseId) {
            // open biometric enrollment
            0 -> {
                // Uses the most specific enrollment screen the device offers and falls back to
                // security settings. FLAG_ACTIVITY_NEW_TASK is added in every case.
                val intent = when {
                    AppInfoLoader.isBiometricEnrollAvailable ->
                        Intent(Settings.ACTION_BIOMETRIC_ENROLL)

                    AppInfoLoader.isFingerprintEnrollAvailable ->
                        Intent(Settings.ACTION_FINGERPRINT_ENROLL)

                    else -> Intent(Settings.ACTION_SECURITY_SETTINGS)
                }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                fragment.requireContext().startActivity(intent)
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.biometric_none_enroll,
                    Toast.LENGTH_SHORT
                ).show()

                // Returning false leaves the preference value unchanged; this case only opens the
                // screen and shows the toast.
                return false
            }

            // biometrics preference
            1 -> {
                if (BiometricAvailability.isAvailable(fragment.requireContext())) {
                    // newValue must be a Boolean here, or the cast throws. Turning on shows a
                    // warning that cannot be cancelled, and its OK button runs
                    // EnableBiometricClickListener. Turning off goes through fragment.authenticate
                    // with NavigateRunnable(fragment, 0).
                    if (newValue as Boolean) {
                        AlertBuilder(fragment.requireContext()).apply {
                            setTitle(R.string.pref_biometrics)
                            setMessage(R.string.pref_biometrics_enable_warning)
                            setNegativeButton(android.R.string.cancel, null)
                            setPositiveButton(
                                android.R.string.ok,
                                EnableBiometricClickListener(fragment)
                            )
                            setCancelable(false)
                        }.show()
                    } else {
                        val authenticationRunnable = NavigateRunnable(fragment, 0)
                        fragment.authenticate(authenticationRunnable)
                    }
                } else {
                    // When biometrics are not available, the biometric preference rows are
                    // refreshed instead.
                    fragment.refreshBiometricPreferences()
                }
                // The switch never stores newValue from this call, in any of the three paths
                // above.
                return false
            }

            7 -> {
                // A null value is passed on to setFolderName unchanged.
                val folderName = newValue as String?
                AppInfoLoader.setFolderName(
                    fragment.requireContext(), folderName
                )
                return true
            }

            else -> {
                // Any other caseId hands off to AppInfoLoader and rejects the direct change.
                AppInfoLoader.handlePreferenceChange(fragment.requireContext())
                return false
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Cases 2 to 6 each navigate with a fixed nav action and no arguments.
        when (caseId) {
            // desktop settings
            2 -> NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_interfaceDesktopFragment, null)

            // drawer settings
            3 -> NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_interfaceDrawerFragment, null)

            // dock settings
            4 -> NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_interfaceDockFragment, null)

            // recents settings
            5 -> NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_interfaceRecentsFragment, null)

            // hidden apps
            6 -> NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_hiddenAppsFragment, null)

            // authenticate before continuing
            else -> {
                // Any other caseId calls authenticate with NavigateRunnable(fragment, 1). If
                // biometrics are not available, the click does nothing.
                if (BiometricAvailability.isAvailable(fragment.requireContext())) {
                    val authenticationRunnable = NavigateRunnable(fragment, 1)
                    fragment.authenticate(authenticationRunnable)
                }
            }
        }
        // Returning false in every case lets the preference's own click handling run as well.
        return false
    }
}
