/*
 * Builds the interface settings screen from R.xml.interface_preferences, attaches click and change
 * handlers to its entries, and removes or hides entries that don't apply to the device. The
 * fingerprint-lock preferences are held in lazies, so each lookup happens on first access and is
 * then cached. refreshBiometricPreferences runs at creation and on every resume to match the lock
 * switch to the current biometric enrollment and to show or hide the options that depend on it.
 * authenticate shows a biometric prompt whose BiometricAuthCallback runs the supplied action once
 * authentication succeeds.
 */
package projekt.launcher.fragments.layout;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.AppInfoLoader;
import com.android.launcher3.BuildInfo;
import com.android.launcher3.Defaults;
import com.android.launcher3.MultiTypeDelegate;
import com.android.launcher3.BiometricAvailability;
import com.android.launcher3.ExecutorProvider;
import com.android.launcher3.InterfacePreferenceHandler;
import com.android.quickstep.TouchInteractionService;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

public final class InterfaceFragment extends PreferenceBaseFragment {

    /**
     * Each of these keys is handed, together with the hosting activity, to
     * AppInfoLoader.setupPreference at the end of onCreatePreferences.
     */
    public static final String[] hiddenPreferenceKeys = {
            "fingerprint_lock",
            "pref_hidden_dashboards"
    };

    /**
     * Each lazy calls findPreference only on first access and keeps that result, so a getter must
     * not be called before the XML is loaded, or it would cache a lookup made against an empty
     * screen.
     */
    public final Lazy fingerprintLockFragment = LazyKt.lazy(() ->
            findPreference("fingerprint_lock_fragment"));

    public final Lazy fingerprintLockTimeout = LazyKt.lazy(() ->
            findPreference("fingerprint_lock_timeout"));

    public final Lazy fingerprintLockBehavior = LazyKt.lazy(() ->
            findPreference("fingerprint_lock_behavior"));

    public final Lazy hideLockedAppsOnRecents = LazyKt.lazy(() ->
            findPreference("hide_locked_apps_on_recents"));

    public final Lazy fingerprintLock =
            LazyKt.lazy(() -> (SwitchPreference) findPreference("fingerprint_lock"));

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first, because every findPreference call below looks up keys defined in this
        // XML.
        addPreferencesFromResource(R.xml.interface_preferences);

        // Add icon to home screen
        final PreferenceCategory pagesLauncher =
                findPreference("pages_subsection_launcher");
        // The add-icon entry stays only when the static AppInfoLoader.addIconEnabled flag is set.
        if (!AppInfoLoader.addIconEnabled)
            pagesLauncher.removePreference(findPreference("pref_add_icon_to_home"));

        // Desktop and app drawer
        findPreference("desktop_fragment").setOnPreferenceClickListener(new InterfacePreferenceHandler(this, 2));
        findPreference("drawer_fragment").setOnPreferenceClickListener(new InterfacePreferenceHandler(this, 3));

        // Dock
        findPreference("dock_fragment").setOnPreferenceClickListener(new InterfacePreferenceHandler(this, 4));

        // Recents
        final var recentsFragment = findPreference("recents_fragment");
        // Recents settings apply only while the quickstep touch service is connected; otherwise
        // the entry is removed instead of being left without a click handler.
        if (TouchInteractionService.isConnected()) {
            recentsFragment.setOnPreferenceClickListener(new InterfacePreferenceHandler(this, 5));
        } else {
            PreferenceUtils.INSTANCE.removePreference(recentsFragment);
        }

        // Hidden apps
        findPreference("hidden_apps_fragment").setOnPreferenceClickListener(new InterfacePreferenceHandler(this, 6));
        ((ListPreference) findPreference("pref_hidden_dashboards"))
                .setOnPreferenceChangeListener(new InterfacePreferenceHandler(this, 7));

        // Promise Icons
        findPreference("pages_promise_app").setVisible(false);

        // Workspace page indicator
        final var pageIndicatorStyle = (ListPreference) findPreference("page_indicator_style");
        final var pageIndicatorMode = (ListPreference) findPreference("page_indicator_mode");
        // The mode listener is given the style preference so that later mode changes can act on
        // it.
        pageIndicatorMode.setOnPreferenceChangeListener(
                new MultiTypeDelegate(pageIndicatorStyle));
        // Sets the initial visibility from the stored mode: a mode value of "hidden" hides the
        // style list, and any other value, including null, shows it.
        pageIndicatorStyle.setVisible(!"hidden".equals(pageIndicatorMode.getValue()));

        // Fingerprint lock
        getFingerprintLock().setEnabled(BiometricAvailability.isAvailable(requireContext()));
        getFingerprintLockTimeout().setOnPreferenceChangeListener(Defaults.CHANGE_LISTENER);
        // Runs after the switch's enabled state is set from BiometricAvailability, because the
        // visibility check inside it reads both isChecked and isEnabled.
        refreshBiometricPreferences();
        getFingerprintLockFragment().setOnPreferenceClickListener(new InterfacePreferenceHandler(this, 8));

        ((SwitchPreference) findPreference("force_english_locale"))
                .setOnPreferenceChangeListener(new InterfacePreferenceHandler(this, 9));

        // Set up each of the hidden preference keys
        for (String key : hiddenPreferenceKeys) {
            // The same activity and setup call are applied to every key in hiddenPreferenceKeys.
            final var preference = findPreference(key);
            final var activity = requireActivity();
            int versionCode = AppInfoLoader.getVersionCode();
            Objects.requireNonNull(BuildInfo.INSTANCE);
            Integer.parseInt(BuildInfo.VERSION_CODE);
            AppInfoLoader.setupPreference(activity, preference, versionCode == versionCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeating the refresh here picks up biometrics enrolled or removed in system settings
        // while this screen was in the background.
        refreshBiometricPreferences();
    }

    /**
     * Queries BIOMETRIC_WEAK status once and chooses the switch's summary and change handler from
     * it. With nothing enrolled, the switch is turned off but enabled, so a toggle still reaches
     * handler 0. Any other status leaves the checked and enabled states as they were.
     */
    public final void refreshBiometricPreferences() {
        SwitchPreference preference = getFingerprintLock();
        Context context = requireContext();
        int status = BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        Preference.OnPreferenceChangeListener onPreferenceChangeListener;
        if (status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            preference.setSummary(getString(R.string.biometric_none_enrolled));
            preference.setEnabled(true);
            preference.setChecked(false);
            onPreferenceChangeListener = new InterfacePreferenceHandler(this, 0);
        } else {
            preference.setSummary(getString(R.string.pref_biometrics_summary));
            onPreferenceChangeListener = new InterfacePreferenceHandler(this, 1);
        }
        preference.setOnPreferenceChangeListener(onPreferenceChangeListener);

        // Set visibility
        boolean visible = getFingerprintLock().isChecked() && getFingerprintLock().isEnabled();
        // The dependent options show only when the switch is both checked and enabled. For
        // example, the no-enrollment branch unchecks it, so all three are hidden. The behavior
        // option stays hidden in every case.
        getFingerprintLockFragment().setVisible(visible);
        getFingerprintLockTimeout().setVisible(visible);
        getFingerprintLockBehavior().setVisible(false);
        getHideLockedAppsOnRecents().setVisible(visible);
    }

    /**
     * Asks for biometric authentication and runs the given action once it succeeds.
     */
    public final void authenticate(Runnable runnable) {
        Executor executor = ExecutorProvider.getMainExecutor(requireContext());
        BiometricPrompt.AuthenticationCallback authenticationCallback =
                new BiometricAuthCallback(runnable, this);
        // The prompt is bound to the hosting activity, and its callbacks arrive through the
        // executor from ExecutorProvider.
        BiometricPrompt biometricPrompt = new BiometricPrompt(requireActivity(), executor,
                authenticationCallback);
        String title = getString(R.string.biometric_title_settings);
        String subtitle = getString(R.string.biometric_title_settings_subtitle);
        String negativeText = getString(android.R.string.cancel);
        // An empty title or cancel label from resources throws IllegalArgumentException before any
        // prompt is built or shown.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        if (TextUtils.isEmpty(negativeText)) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        TextUtils.isEmpty(negativeText);
        // build() also checks that the authenticator combination is supported on this API level.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButtonText(negativeText)
                .setConfirmationRequired(true)
                .build();
        // Because confirmation is required, passive biometrics such as face unlock need an
        // explicit user tap before onAuthenticationSucceeded runs the action.
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Each getter casts the lazy's cached value, and the first call triggers the findPreference
     * lookup.
     */
    public final Preference getFingerprintLockFragment() {
        return (Preference) fingerprintLockFragment.getValue();
    }

    public final Preference getFingerprintLockTimeout() {
        return (Preference) fingerprintLockTimeout.getValue();
    }

    public final Preference getFingerprintLockBehavior() {
        return (Preference) fingerprintLockBehavior.getValue();
    }

    public final Preference getHideLockedAppsOnRecents() {
        return (Preference) hideLockedAppsOnRecents.getValue();
    }

    /**
     * Unlike the other lazies, this one casts to SwitchPreference inside the lambda, so the
     * refresh code can read and set its checked state.
     */
    public final SwitchPreference getFingerprintLock() {
        return (SwitchPreference) fingerprintLock.getValue();
    }
}
