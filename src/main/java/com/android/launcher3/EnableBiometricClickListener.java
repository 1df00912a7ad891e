/*
 * Handles the positive button of three dialogs by checking what the target is and acting on it.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.preferences.NotificationServicePreference;

/** OK of three dialogs: biometric lock on, notification access screen, or the app's system page. */
public final class EnableBiometricClickListener implements DialogInterface.OnClickListener {
    private final Object target;

    public EnableBiometricClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first matching type wins, and a target that is neither of the first two is cast to
        // Fragment, so any other type throws ClassCastException.
        if (target instanceof InterfaceFragment) {
            ((InterfaceFragment) target).getFingerprintLock().setChecked(true);
            ((InterfaceFragment) target).refreshBiometricPreferences();
        } else if (target instanceof NotificationServicePreference) {
            ((NotificationServicePreference) target).requestNotificationAccess();
        } else {
            // The app details screen opens for this app's own package, passed as a package: URI.
            Fragment fragment = (Fragment) target;
            fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.requireContext().getPackageName(), null)));
        }
    }
}
