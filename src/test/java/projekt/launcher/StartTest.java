/*
 * Starts the settings activity and the home activity under Robolectric. The settings test checks
 * that App is the application class and that clicking the interface row on the settings home makes
 * InterfaceFragment the primary fragment of the navigation host.
 */
package projekt.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.navigation.fragment.NavHostFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;

/** The app starts from App into the settings home and into the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void settingsHomeOpensItsPages() {
        // try-with-resources closes the controller when the block ends.
        try (ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            assertTrue(controller.get().getApplication() instanceof App);
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host);
            ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).findPreference("interfaceFragment").performClick();
            // The click only queues the navigation; idling the main looper runs it before the new
            // primary fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof InterfaceFragment);
        }
    }

    @Test
    public void homeScreenOpens() {
        try (ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup()) {
            assertFalse(controller.get().isFinishing());
        }
    }
}
