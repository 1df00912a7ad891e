/*
 * Acts on the storage permission result for a pending on/off value from the drawer settings
 * fragment. On grant it saves the value under prefKey and mirrors it onto the switch, otherwise it
 * may show a dialog with the same title and message.
 */
package com.android.launcher3

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.R
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment

class StoragePermissionListener(
    val pendingValue: Any?,
    val fragment: InterfaceDrawerFragment
) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // pendingValue must be a Boolean; true marks the key checked, false clears it.
        when (pendingValue as Boolean) {
            true -> fragment.prefs.setChecked(fragment.prefKey)
            false -> fragment.prefs.clear(fragment.prefKey)
        }

        fragment.preference.isChecked = pendingValue
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // Only a permanent denial shows the dialog; an ordinary denial changes nothing.
        if (response.isPermanentlyDenied) RationaleDialogBuilder(fragment.requireContext()).apply {
            setTitle(R.string.permission_storage_required)
            setMessage(R.string.permission_storage_blur_rationale)
            setPositiveButton(android.R.string.ok, EnableBiometricClickListener(fragment))
        }.show()
    }

    /**
     * Both buttons wrap the same token, differing only in the number passed to each listener.
     */
    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
        RationaleDialogBuilder(fragment.requireContext()).apply {
            setTitle(R.string.permission_storage_required)
            setMessage(R.string.permission_storage_blur_rationale)
            setPositiveButton(
                android.R.string.ok,
                PermissionTokenClickListener(token, 4)
            )
            setNegativeButton(
                android.R.string.cancel,
                PermissionTokenClickListener(token, 5)
            )
        }.show()
    }
}
