/*
 * Drives one settings activity per test through its navigation host. Helpers open pages by
 * clicking preference keys on whatever page is current, press dialog buttons, apply fake system
 * bar insets, reopen the interface page with a chosen purchase state and answer the biometric
 * prompt. Each helper idles the main looper after clicking, so navigation, dialogs and callbacks
 * settle before the current page is read.
 */
package projekt.launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowBiometricPrompt.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.hardware.biometrics.BiometricManager;
import android.view.*;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.Insets;
import androidx.core.view.*;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.*;
import com.android.launcher3.AppInfoLoader;
import com.android.quickstep.TouchInteractionService;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import projekt.launcher.*;
import projekt.launcher.R;
import projekt.launcher.fragments.SearchFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;

/** From the settings home: search and insets, dialog buttons, interface page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Built when the test instance is created, so every helper in a test acts on this same started
     * activity.
     */
    private final SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
    private final View search = a.findViewById(R.id.search_button);

    /**
     * Each key is clicked on the page that is current at that moment, so the keys form a path down
     * the navigation tree. With no keys, the method only idles the looper and returns the current
     * page, and several tests use it that way as a settle step.
     */
    private Fragment open(String... keys) {
        for (String key : keys) ((PreferenceFragmentCompat) open()).findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        return ((NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void click(int button, String... keys) {
        open(keys);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling after the button click lets the dialog's handler run and dismiss it before the
        // check.
        open();
        assertFalse(dialog.isShowing());
    }

    private static void assertPadded(View view, int top) {
        // Sends system bar insets of 1, 2, 3 and 4 for left, top, right and bottom. The expected
        // string fixes left, right and bottom and takes the top from the caller, so 0 means the
        // view ignores the top inset and 2 means it applies it.
        ViewCompat.dispatchApplyWindowInsets(view, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertEquals("1 " + top + " 3 4", view.getPaddingLeft() + " " + view.getPaddingTop() + " "
                + view.getPaddingRight() + " " + view.getPaddingBottom());
    }

    /** The interface page opened afresh; pro 1 = paid. */
    private InterfaceFragment page(int pro) {
        // Writing the state and pressing back to the home page first means the interface page is
        // built anew and reads the state just written.
        App.getPrefs().prefs.edit().putInt("pro_purchase_state", pro).commit();
        while (!(open() instanceof projekt.launcher.fragments.HomeFragment)) a.onBackPressed();
        return (InterfaceFragment) open("interfaceFragment");
    }

    /**
     * Idles so the prompt is showing, answers the current biometric session with success or the
     * given error code, then idles so the callback runs.
     */
    private void auth(int error) { // 0 succeeds
        open();
        if (error == 0) authenticateCurrentSessionSuccessfully(); else authenticateCurrentSessionWithError(error, "err");
        open();
    }

    @Test
    public void searchOpensPickedPageAndCloses() {
        ProjektLauncher.preloadSettingsFragments = true;
        SettingsActivity.preferenceFragmentIds.clear();
        search.performClick();
        View root = open().getView();
        // The search button hides while the search page is shown and reappears once a result or
        // the close button leaves it.
        assertEquals(View.GONE, search.getVisibility());
        ((SearchView) root.findViewById(R.id.search_view)).setQuery("shadow", false);
        ((ViewGroup) root.findViewById(R.id.search_results)).getChildAt(0).performClick();
        // The first result for shadow opens the dock page, and the same instance must still be
        // current after a later search is closed.
        Fragment dock = open();
        assertEquals("InterfaceDockFragment", dock.getClass().getSimpleName());
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        root = open().getView();
        root.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        assertSame(dock, open());
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.search_panel).getVisibility());
    }

    @Test
    public void insetsPadPagesSearchAndLists() {
        // Settings lists keep a top padding of 0 on insets, while the search container at the end
        // takes the top inset of 2.
        assertPadded(((PreferenceFragmentCompat) open("interfaceFragment")).getListView(), 0);
        assertPadded(((PreferenceFragmentCompat) open("hidden_apps_fragment")).getListView(), 0);
        a.onBackPressed();
        assertPadded(open("desktop_fragment", "overview_customization").getView(), 0);
        search.performClick();
        assertPadded(((SearchFragment) open()).rootContainer, 2);
    }

    @Test
    public void dialogButtonsDoTheirBranch() {
        // OK (RESET) is run in ThemingTest.
        click(AlertDialog.BUTTON_NEGATIVE, "typographyFragment", "pref_font_reset_primary");
        a.onBackPressed();
        click(AlertDialog.BUTTON_NEGATIVE, "colorFragment", "pref_launcher_accent_color");
        a.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE, "debuggingFragment", "pref_device_info");
        a.onBackPressed();
        ((ViewGroup) open("drawerFolderFragment").getView()).getChildAt(1).performClick();
        // The second child of the drawer folders page opened a dialog, which is dismissed here
        // with its negative button.
        click(AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void interfaceRowsNavigateAndFollowState() {
        var p = page(0);
        // Without a bound recents service the recents row is absent; binding the service before
        // the page is reopened brings it back, so the loop below can click it.
        assertNull(p.findPreference("recents_fragment"));
        var service = Robolectric.buildService(TouchInteractionService.class).bind();
        // The add icon flag is false only while the page is built, so that row is dropped, and it
        // is set back to true before the checks.
        AppInfoLoader.addIconEnabled = false;
        p = page(0);
        AppInfoLoader.addIconEnabled = true;
        service.unbind();
        assertNull(p.findPreference("pref_add_icon_to_home"));
        // Pairs of a row key prefix and part of the fragment class name that the row must open;
        // back returns to the interface page before the next pair.
        String[] rows = {"desktop", "Desktop", "drawer", "Drawer", "dock", "Dock", "recents", "Recents", "hidden_apps", "AppSelection"};
        for (int i = 0; i < rows.length; i += 2) {
            p.findPreference(rows[i] + "_fragment").performClick();
            assertTrue(open().getClass().getSimpleName().contains(rows[i + 1]));
            a.onBackPressed();
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void interfaceDashboardsAndEnglish() {
        var p = page(1);
        ListPreference d = p.findPreference("pref_hidden_dashboards");
        if (d.callChangeListener("Hidden")) d.setValue("Hidden");
        assertEquals("Hidden", App.getPrefs().prefs.getString("pref_hidden_dashboards", null));
        p.findPreference("force_english_locale").performClick();
        assertTrue(App.getPrefs().prefs.getBoolean("force_english_locale", false));
        assertEquals(Locale.US, a.getApplication().getResources().getConfiguration().getLocales().get(0));
        // Resetting the qualifiers and rerunning App.onCreate checks that the forced English
        // locale is applied again at start, not only on the click.
        RuntimeEnvironment.setQualifiers("de");
        ((App) a.getApplication()).onCreate();
        assertEquals(Locale.US, a.getApplication().getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void interfaceIndicatorModeHidesStyle() {
        var p = page(0);
        ListPreference mode = p.findPreference("page_indicator_mode");
        // callChangeListener runs only the listener, so visibility follows the mode without
        // storing it. Storing hidden with setValue and reopening the page shows that the page
        // reads the stored mode when it is built.
        assertTrue(mode.callChangeListener("hidden"));
        assertFalse(p.findPreference("page_indicator_style").isVisible());
        mode.callChangeListener("always");
        assertTrue(p.findPreference("page_indicator_style").isVisible());
        mode.setValue("hidden");
        assertFalse(page(0).findPreference("page_indicator_style").isVisible());
    }

    @Test
    public void interfaceBiometricLock() {
        ShadowBiometricManager b = Shadow.extract(a.getSystemService(BiometricManager.class));
        b.setCanAuthenticate(false);
        assertFalse(page(1).getFingerprintLock().isEnabled());
        b.setCanAuthenticate(true);
        // With no biometrics enrolled, the lock row's summary changes and a click starts biometric
        // enrolment and shows a toast.
        b.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        var lock = page(1).getFingerprintLock();
        assertEquals(a.getString(R.string.biometric_none_enrolled), lock.getSummary());
        lock.performClick();
        assertEquals("android.settings.BIOMETRIC_ENROLL", shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(a.getString(R.string.biometric_none_enroll), getTextOfLatestToast());
        b.setAuthenticatorType(0);
        var p = page(1);
        lock = p.getFingerprintLock();
        lock.performClick();
        // Turning the lock on asks for confirmation; after the positive button the lock is checked
        // and the recents hiding row appears.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(lock.isChecked() && p.getHideLockedAppsOnRecents().isVisible());
        lock.performClick();
        // One error code shows the warning toast, while code 1 shows the prompt's own error text
        // and leaves the lock on.
        auth(7); // lockout
        assertEquals(a.getString(R.string.pref_biometrics_warning), getTextOfLatestToast());
        p.getFingerprintLockFragment().performClick();
        auth(1);
        assertEquals("err", getTextOfLatestToast());
        assertTrue(lock.isChecked());
        p.getFingerprintLockFragment().performClick();
        auth(0);
        assertTrue(open().requireArguments().getBoolean("locked_apps"));
        a.onBackPressed();
        lock.performClick();
        // Turning the lock off also needs a successful prompt, after which the recents hiding row
        // is hidden again.
        auth(0);
        assertFalse(lock.isChecked() || p.getHideLockedAppsOnRecents().isVisible());
    }

    @Test
    public void interfaceProRowsUnpaid() {
        // A string stored under the purchase key leaves the page unpaid, and the lock is preset to
        // on so the test can see it turned off.
        App.getPrefs().prefs.edit().putString("pro_purchase_state", "x").putBoolean("fingerprint_lock", true).commit();
        var p = (InterfaceFragment) open("interfaceFragment");
        ListPreference d = p.findPreference("pref_hidden_dashboards");
        assertFalse(d.callChangeListener("Hidden"));
        // After each lock click, one button of the dialog is pressed; one of them starts an
        // activity whose data ends with the app's package, and the lock and its page row end up
        // off.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL}) {
            p.getFingerprintLock().performClick();
            click(button);
        }
        assertEquals(3, ShadowDialog.getShownDialogs().size()); // the pro dialog only
        assertFalse(p.getFingerprintLock().isChecked() || p.getFingerprintLockFragment().isVisible());
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("projekt.launcher"));
    }
}
