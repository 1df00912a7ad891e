package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.HomeFragment;

/** S1: the app starts from App into the settings home and into the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void settingsHomeListsThePages() {
        try (ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            assertTrue(controller.get().getApplication() instanceof App);
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host);
            Fragment home = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue("start is " + home, home instanceof HomeFragment);
            assertNotNull(((HomeFragment) home).findPreference("interfaceFragment"));
            assertNotNull(((HomeFragment) home).findPreference("colorFragment"));
        }
    }

    @Test
    public void interfaceTypographyAndColorPagesOpenFromHome() {
        try (ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host);
            String[][] pages = {{"interfaceFragment", "InterfaceFragment", "fingerprint_lock"},
                    {"typographyFragment", "TypographyFragment", "pref_text_style"},
                    {"colorFragment", "ColorFragment", "pref_launcher_theme"}};
            for (String[] page : pages) {
                HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
                home.findPreference(page[0]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                PreferenceFragmentCompat shown = (PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment();
                assertEquals(page[1], shown.getClass().getSimpleName());
                assertNotNull(shown.findPreference(page[2]));
                NavHostFragment.findNavController(shown).popBackStack();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void homeScreenOpens() {
        try (ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup()) {
            assertFalse(controller.get().isFinishing());
            assertSame(App.getPrefs(), App.getPrefs());
        }
    }
}
