/*
 * Opens a chooser dialog for picking a shortcut creator. The adapter is built first on
 * DispatcherHolder's dispatcher, and is then handed to both the dialog and its selection callback.
 */
package com.android.launcher3

import androidx.preference.ListPreference
import projekt.launcher.fragments.behaviour.GesturesFragment

/**
 * Show {@link ShortcutChooserDialog} to choose the
 * shortcut creator.
 */
suspend fun showShortcutCreatorChooserCoroutine(
    fragment: GesturesFragment,
    preference: ListPreference
) {
    val adapter = CoroutineLauncher.withContext(DispatcherHolder.dispatcher) {
        ShortcutAdapter(fragment.requireContext())
    }
    val dialog = ShortcutChooserDialog(fragment.requireContext())
    dialog.setAdapter(adapter, PackageSelectionCallback(adapter, fragment, preference))
    dialog.show()
}
