/*
 * Writes raw values into the preference file and checks what the LauncherPrefs getters return and
 * what they leave behind. Gated values read -1 while their toggle is off, and an old dock height
 * toggle is folded into the height when an instance is built. Unknown stored strings are erased
 * and replaced by defaults, and or-default getters keep the first default they are given.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import projekt.launcher.App;

/** LauncherPrefs through App.getPrefs(), and its rules. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LauncherPrefs prefs = App.getPrefs();
    /**
     * The tests rely on the getters reading from, and removing keys in, this same file.
     */
    private final SharedPreferences file = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);

    @Test
    public void gatedValuesAreNeutralWhileTheirToggleIsOff() {
        file.edit().putInt("pref_folder_background_color", 0xFF112233).putInt("pref_drawer_opacity_level", 40).commit();
        assertEquals(-1, prefs.getFolderBackgroundColor());
        assertEquals(-1, prefs.getDrawerOpacity());
        file.edit().putBoolean("pref_folder_background_color_toggle", true)
                .putBoolean("pref_enable_custom_drawer_background", true).commit();
        assertEquals(0xFF112233, prefs.getFolderBackgroundColor());
        assertEquals(40, prefs.getDrawerOpacity());
    }

    @Test
    public void oldDockHeightToggleIsMigratedOnce() {
        file.edit().putBoolean("dock_height_toggle", false).putInt("dock_height", 150).commit();
        // Migration happens in the constructor, so a new instance is built after the old keys are
        // written; with the toggle off both keys are removed and the height reads 100 instead of
        // the stored 150.
        LauncherPrefs migrated = new LauncherPrefs(context);
        assertFalse(file.contains("dock_height_toggle"));
        assertFalse(file.contains("dock_height"));
        assertEquals(100, migrated.getDockHeight());

        // With the toggle on, 150 is kept as the height and only the toggle key is removed.
        file.edit().putBoolean("dock_height_toggle", true).putInt("dock_height", 150).commit();
        assertEquals(150, new LauncherPrefs(context).getDockHeight());
        assertFalse(file.contains("dock_height_toggle"));
    }

    @Test
    public void unknownStoredModesAndUnitsAreErased() {
        file.edit().putString("pref_lock_screen_mode", "screen_lock_accessibility").commit();
        assertEquals(2, prefs.getLockScreenMode());
        file.edit().putString("pref_lock_screen_mode", "bogus").putString("pref_temperature_unit", "use_rankine")
                .putString("status_navigation_bars", "odd").commit();
        // Each unknown string is removed by its getter, which then returns its default: 1 for the
        // lock mode, 2 for the weather unit and 1 for the immersive mode.
        assertEquals(1, prefs.getLockScreenMode());
        assertEquals(2, prefs.getWeatherUnitIndex());
        assertEquals(1, prefs.getImmersiveMode());
        assertFalse(file.contains("pref_lock_screen_mode"));
        assertFalse(file.contains("pref_temperature_unit"));
        assertFalse(file.contains("status_navigation_bars"));
        // With no stored unit, the default follows the network country and gives 3 for us.
        org.robolectric.Shadows.shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setNetworkCountryIso("us");
        assertEquals(3, prefs.getWeatherUnitIndex());
    }

    @Test
    public void orDefaultGettersSeedTheFirstDefault() {
        assertEquals(6, prefs.getDesktopRowsOrDefault(6));
        // The first call stored 6, so the later default 3 is ignored.
        assertEquals(6, prefs.getDesktopRowsOrDefault(3));
    }
}
