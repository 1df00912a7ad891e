package com.android.launcher3;

import android.content.Context;

import androidx.biometric.BiometricManager;

/**
 * Whether the device can offer the biometric lock at all.
 */
public final class BiometricAvailability {
    private BiometricAvailability() {
    }

    /**
     * True when weak biometrics work now or would after enrolling; false without usable
     * hardware.
     */
    public static boolean isAvailable(Context context) {
        int status = BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        return status == BiometricManager.BIOMETRIC_SUCCESS
                || status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }
}
