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

/** S2: LauncherPrefs through App.getPrefs(), and its rules. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LauncherPrefs prefs = App.getPrefs();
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
    public void scalesAreClampedToTheIconographyBounds() {
        file.edit().putInt("pref_custom_icon_size", 500).commit();
        assertEquals(1.0f, prefs.getIconScale(), 0f);
        file.edit().putBoolean("pref_enable_custom_icon_text_color", true).commit();
        assertEquals(1.5f, prefs.getIconScale(), 0.001f);
        file.edit().putInt("pref_custom_icon_size", 10).commit();
        assertEquals(0.5f, prefs.getIconScale(), 0.001f);
        file.edit().putInt("dock_height", 999).commit();
        assertEquals(200, prefs.getDockHeight());
    }

    @Test
    public void oldDockHeightToggleIsMigratedOnce() {
        file.edit().putBoolean("dock_height_toggle", false).putInt("dock_height", 150).commit();
        LauncherPrefs migrated = new LauncherPrefs(context);
        assertFalse(file.contains("dock_height_toggle"));
        assertFalse(file.contains("dock_height"));
        assertEquals(100, migrated.getDockHeight());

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
        assertEquals(1, prefs.getLockScreenMode());
        assertEquals(2, prefs.getWeatherUnitIndex());
        assertEquals(1, prefs.getImmersiveMode());
        assertFalse(file.contains("pref_lock_screen_mode"));
        assertFalse(file.contains("pref_temperature_unit"));
        assertFalse(file.contains("status_navigation_bars"));
    }

    @Test
    public void orDefaultGettersSeedTheFirstDefault() {
        assertEquals(5, prefs.getHotseatColumnsOrDefault(5));
        assertEquals(5, prefs.getHotseatColumnsOrDefault(4));
        assertEquals(6, prefs.getDesktopRowsOrDefault(6));
        assertEquals(6, prefs.getDesktopRowsOrDefault(3));
    }

    @Test
    public void iconShapeOverrideMustBeOffered() {
        String offered = context.getResources().getStringArray(projekt.launcher.R.array.icon_shape_override_paths_values)[2];
        file.edit().putString("pref_override_icon_shape", offered).commit();
        assertEquals(offered, prefs.getEffectiveIconShape());
        file.edit().putString("pref_override_icon_shape", "M0,0 Z").commit();
        assertEquals(prefs.getDefaultIconShape(), prefs.getOverrideIconShape());
        assertFalse(file.contains("pref_override_icon_shape"));
    }
}
