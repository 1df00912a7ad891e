package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.preferences.NotificationServicePreference;

/**
 * The confirming button of three dialogs; the constructor used picks the action: turn the
 * biometric lock on, open the notification access screen, or open this app's system page where
 * a permanently denied storage permission can be granted.
 */
public final class EnableBiometricClickListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final Object target;

    public EnableBiometricClickListener(InterfaceFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public EnableBiometricClickListener(NotificationServicePreference preference) {
        this.kind = 1;
        this.target = preference;
    }

    public EnableBiometricClickListener(InterfaceDrawerFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                InterfaceFragment fragment = (InterfaceFragment) target;
                fragment.getFingerprintLock().setChecked(true);
                fragment.refreshBiometricPreferences();
                break;
            }
            case 1:
                ((NotificationServicePreference) target).requestNotificationAccess();
                break;
            default: {
                Context context = ((InterfaceDrawerFragment) target).requireContext();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // No settings app: the permission stays denied.
                }
            }
        }
        dialog.dismiss();
    }
}
