package projekt.launcher.fragments.behaviour;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import com.android.launcher3.LauncherAppState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import projekt.launcher.App;
import projekt.launcher.tools.AppSession;

/** Gestures page (G1), home-screen double taps (G2), action chooser (G3), driven as a person would. */
@RunWith(RobolectricTestRunner.class)
public class GesturesTest {
    final AppSession s = new AppSession();
    final SharedPreferences prefs = App.getPrefs().prefs;
    static final String PAGE = "install com.mail; install com.notes shortcut; open settings; click gesturesFragment; ";

    @Test
    public void choosersStoreTheAppOrStartTheShortcutCreator() {
        s.play(PAGE + "click pref_double_tap_action; click Open an app…; wait 300; click com.mail; "
                + "click pref_swipe_up_action; click Run a shortcut…; wait 300; click com.notes");
        assertEquals("custom_app", prefs.getString("pref_double_tap_action", ""));
        assertEquals("com.mail", prefs.getString("pref_double_tap_package", ""));
        assertEquals("com.notes", s.external.getComponent().getPackageName());
        assertEquals("all_apps", prefs.getString("pref_swipe_up_action", ""));
    }

    @Test
    public void lockModesOpenAccessibilityAskForAdminOrTryRoot() {
        s.play(PAGE + "click pref_lock_screen_mode; click Accessibility service");
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", s.external.getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("accessibility"));
        s.play("click pref_lock_screen_mode; click Device admin");
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", s.external.getAction());
        s.play("click pref_lock_screen_mode; click Root");
        assertEquals("Root access was denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleTapsRunTheStoredActions() {
        prefs.edit().putString("pref_double_tap_action", "custom_app").putString("pref_double_tap_package", "com.mail")
                .putString("pref_two_finger_double_tap_action", "all_apps").commit();
        s.play("install com.mail; open launcher; doubletap");
        assertEquals("com.mail", s.external.getPackage());
        s.play("doubletap 2");
        assertTrue(LauncherAppState.getInstanceNoCreate().launcher.workspace.contentsShown);
        prefs.edit().putString("pref_double_tap_action", "lock_screen").putString("pref_lock_screen_mode", "screen_lock_rooted").commit();
        s.play("doubletap");
        assertEquals("Root access was denied", ShadowToast.getTextOfLatestToast());
        prefs.edit().putString("pref_double_tap_action", "custom_shortcut").putString("pref_double_tap_package", "#Intent;action=x;end").commit();
        s.play("doubletap");
        assertEquals("x", s.external.getAction());
    }

    @Test
    public void actionChooserMakesTheShortcutOfAnAppOrAnAction() {
        s.play(PAGE + "click pref_double_tap_action; click Run a shortcut…; wait 300; click Projekt Launcher; click Open an app; wait 300; click com.mail; "
                + "click pref_two_finger_double_tap_action; click Run a shortcut…; wait 300; click Projekt Launcher; click App drawer");
        assertEquals("custom_shortcut", prefs.getString("pref_double_tap_action", ""));
        assertTrue(prefs.getString("pref_double_tap_package", "").contains("S.package=com.mail"));
        assertTrue(prefs.getString("pref_two_finger_double_tap_package", "").contains("S.action=all_apps"));
    }
}
