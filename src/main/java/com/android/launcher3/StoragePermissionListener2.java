package com.android.launcher3;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.TwoStatePreference;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;

/**
 * The storage permission check of the dock page's wallpaper-blur switch: the switch takes the
 * pending value only once the permission is granted.
 */
public final class StoragePermissionListener2 implements PermissionListener {
    private final Object pendingValue;
    private final InterfaceDockFragment fragment;

    public StoragePermissionListener2(Object pendingValue, InterfaceDockFragment fragment) {
        this.pendingValue = pendingValue;
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        ((TwoStatePreference) fragment.preference).setChecked((Boolean) pendingValue);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Only a permanent denial is explained; OK leads to the app's page in the system settings.
        if (response.isPermanentlyDenied()) {
            new RationaleDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.permission_storage_required)
                    .setMessage(R.string.permission_storage_blur_rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> fragment.startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", fragment.requireContext().getPackageName(), null))))
                    .show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        new RationaleDialogBuilder(fragment.requireContext())
                .setTitle(R.string.permission_storage_required)
                .setMessage(R.string.permission_storage_blur_rationale)
                .setPositiveButton(android.R.string.ok, new PermissionTokenClickListener(token, 4))
                .setNegativeButton(android.R.string.cancel, new PermissionTokenClickListener(token, 5))
                .show();
    }
}
