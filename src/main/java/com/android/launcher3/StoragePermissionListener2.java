/*
 * Handles the storage permission request made for the dock blur switch. A grant applies the value
 * the user tried to set. A permanent denial shows an explanation dialog whose OK goes to another
 * handler. When a rationale is due, the same dialog offers OK and Cancel, both tied to the
 * permission token.
 */
package com.android.launcher3;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.TwoStatePreference;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;

public final class StoragePermissionListener2 implements PermissionListener {
    private final Object pendingValue;
    private final InterfaceDockFragment fragment;

    public StoragePermissionListener2(Object pendingValue, InterfaceDockFragment fragment) {
        this.pendingValue = pendingValue;
        this.fragment = fragment;
    }

    /**
     * pendingValue must be a Boolean or the cast fails; the blur switch changes only once the
     * permission is granted.
     */
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        ((TwoStatePreference) fragment.blurPreference).setChecked((Boolean) pendingValue);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // An ordinary denial does nothing here, so the switch keeps its previous state.
        if (response.isPermanentlyDenied()) {
            dialog().setPositiveButton(android.R.string.ok, new EnableBiometricClickListener(fragment)).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Both buttons pass the same token to their listener; closing the dialog without pressing
        // a button does not touch the token here.
        dialog().setPositiveButton(android.R.string.ok, new PermissionTokenClickListener(token, 4))
                .setNegativeButton(android.R.string.cancel, new PermissionTokenClickListener(token, 5))
                .show();
    }

    /**
     * A new builder on each call, so each dialog gets its own buttons; only the title and message
     * are shared.
     */
    private AlertDialog.Builder dialog() {
        return new RationaleDialogBuilder(fragment.requireContext())
                .setTitle(R.string.permission_storage_required)
                .setMessage(R.string.permission_storage_blur_rationale);
    }
}
