/*
 * Reports whether weak biometric authentication can be used on the device.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.biometric.BiometricManager;

public final class BiometricAvailability {
    // True also when nothing is enrolled yet.
    public static boolean isAvailable(Context context) {
        int status = BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // Any other status, such as missing or unavailable hardware, gives false.
        return status == BiometricManager.BIOMETRIC_SUCCESS
                || status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }
}
