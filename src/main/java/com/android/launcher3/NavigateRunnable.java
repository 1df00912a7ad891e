/*
 * Runnable that acts on an InterfaceFragment after authentication: it either clears the
 * fingerprint lock switch or navigates to the hidden apps screen with an argument.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.InterfaceFragment;

/** After biometric authentication: target 0 turns the lock off, 1 opens the locked apps list. */
public final class NavigateRunnable implements Runnable {
    public final InterfaceFragment fragment;
    public final int target;

    public NavigateRunnable(InterfaceFragment fragment, int target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void run() {
        // Only 0 clears the lock; every other target, not just 1, navigates.
        if (target == 0) {
            fragment.getFingerprintLock().setChecked(false);
            fragment.refreshBiometricPreferences();
        } else {
            Bundle args = new Bundle();
            // The locked_apps flag travels to the hidden apps destination in the navigation
            // arguments.
            args.putBoolean("locked_apps", true);
            NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_interfaceFragment_to_hiddenAppsFragment, args);
        }
    }
}
