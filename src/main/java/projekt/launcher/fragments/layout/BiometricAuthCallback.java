/*
 * Reacts to the outcome of a biometric prompt started by InterfaceFragment.authenticate. On
 * success it runs the action the fragment passed in, and on error it shows a short toast using the
 * fragment's context.
 */
package projekt.launcher.fragments.layout;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import projekt.launcher.R;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final Runnable runnable;
    public final InterfaceFragment fragment;

    public BiometricAuthCallback(Runnable runnable, InterfaceFragment fragment) {
        this.runnable = runnable;
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticationSucceeded(
            BiometricPrompt.AuthenticationResult result) {
        runnable.run();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Temporary and permanent lockout errors get the app's own warning string instead of the
        // system text; every other error shows errString unchanged.
        CharSequence message = errorCode == BiometricPrompt.ERROR_LOCKOUT
                || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT
                ? fragment.requireContext().getString(R.string.pref_biometrics_warning) : errString;
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
