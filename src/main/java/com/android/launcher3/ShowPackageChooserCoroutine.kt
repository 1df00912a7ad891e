/*
 * Builds a package-list adapter off the main thread from the fragment's activity infos, then shows
 * it in a dialog whose selection callback gets the adapter, the given ListPreference and the
 * package name.
 */
package com.android.launcher3

import androidx.preference.ListPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.fragments.behaviour.GesturesFragment

suspend fun showPackageChooser(preference: ListPreference, fragment: GesturesFragment) {
    // Returns without showing anything when the preference has no action_package extra.
    val packageName = preference.extras.getString("action_package") ?: return

    val adapter = withContext(Dispatchers.Default) {
        PackageAdapter(
            fragment.requireContext(),
            fragment.activityInfos.value,
            packageName,
            true
        )
    }

    val dialogBuilder = PackageDialogBuilder(fragment.requireContext())
    dialogBuilder.setAdapter(adapter, PackageSelectionCallback(adapter, preference, packageName))

    dialogBuilder.show()
}
