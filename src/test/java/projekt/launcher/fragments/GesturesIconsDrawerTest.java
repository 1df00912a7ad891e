/*
 * Runs scripted sessions through AppSession.play, whose semicolon-separated steps install
 * packages, open the settings or the launcher, click by key or text, type, wait and tap. Each test
 * then checks the stored preferences, the last external intent and the latest toast. The shared
 * prefixes GESTURES and SHEET end just before the choice that each test appends.
 */
package projekt.launcher.fragments;

import static com.android.launcher3.AppInfoLoader.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.widget.*;
import androidx.preference.TwoStatePreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import projekt.launcher.*;
import projekt.launcher.tools.AppSession;

/** Gestures, icon packs, drawer folders and tabs, run through the start driver. */
@RunWith(RobolectricTestRunner.class)
public class GesturesIconsDrawerTest {
    final AppSession s = new AppSession();
    /**
     * Ends with a trailing click so each test appends the double tap option it wants.
     */
    static final String GESTURES = "install com.mail; open settings; click gesturesFragment; click pref_double_tap_action; click ";
    /**
     * Opens the launcher, makes folder F and reaches its folder icon chooser; tests append the
     * step that picks a source.
     */
    static final String SHEET = "open launcher; wait 300; folder F; longclick F; click Edit; click Folder icon";

    /**
     * Reads a stored string, with an empty string for a missing key.
     */
    static String pref(String key) {
        return App.getPrefs().prefs.getString(key, "");
    }

    @Test
    public void appChoiceAndLockModes() {
        s.play(GESTURES + "Open an app…; wait 500; click com.mail; click pref_lock_screen_mode; click Accessibility service");
        // Choosing an app stores both an action and a package.
        assertEquals("custom_app com.mail", pref("pref_double_tap_action") + " " + pref("pref_double_tap_package"));
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", s.external.getAction());
        assertTrue(getTextOfLatestToast().contains("accessibility"));
        s.play("click pref_lock_screen_mode; click Device admin");
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", s.external.getAction());
        s.play("click pref_lock_screen_mode; click Root");
        assertEquals("Root access was denied", getTextOfLatestToast());
    }

    @Test
    public void doubleTaps() {
        // The two-finger double tap is set to open the drawer, while the plain double tap still
        // opens com.mail.
        s.play(GESTURES + "Open an app…; wait 500; click com.mail; click pref_two_finger_double_tap_action; click Open the app drawer; "
                + "open launcher; doubletap 2");
        assertTrue(((ProjektLauncher) s.activity()).workspace.contentsShown);
        assertNull(s.external);
        // The earlier double tap only opened the drawer and started nothing, so this plain double
        // tap is the first to start com.mail.
        s.play("doubletap");
        assertEquals("com.mail", s.external.getPackage());
        // With lock screen chosen, a double tap shows a toast instead of starting anything.
        s.play("open settings; click gesturesFragment; click pref_double_tap_action; click Lock screen; open launcher; doubletap");
        assertEquals("Allows the launcher to lock the screen", getTextOfLatestToast());
    }

    @Test
    public void actionChooserShortcuts() {
        // The shortcut chooser steps are used twice: once to build an app shortcut for the double
        // tap and once to build an app drawer shortcut for swipe up.
        String creator = "Run a shortcut…; wait 500; click Launcher; click ";
        s.play(GESTURES + creator + "Open an app; wait 500; click com.mail; click pref_swipe_up_action; click " + creator + "App drawer; open launcher; doubletap");
        // The swipe up value holds the shortcut intent in URI form, where the action string extra
        // reads all_apps.
        assertTrue(pref("pref_swipe_up_package").contains("S.action=all_apps"));
        assertEquals("com.mail", s.external.getStringExtra("package"));
    }

    @Test
    public void iconographyPackAndPreview() {
        s.play("install com.pack iconpack; open settings; click iconographyFragment; click pref_icon_pack; click com.pack");
        assertEquals("com.pack", App.getPrefs().getIconPack());
        ImageView icon = (ImageView) ((LinearLayout) s.activity().findViewById(R.id.icon_container)).getChildAt(0);
        // The icon preview shows the pack's drawable, made from star_on.
        assertEquals(android.R.drawable.star_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        var icons = new com.android.launcher3.CustomIconManager(s.activity());
        var c = s.activity().getComponentName();
        // Two calls for the same component give two different drawable objects.
        assertNotSame(icons.getIcon(c), icons.getIcon(c));
    }

    @Test
    public void folderSheetAndChooser() {
        // After zz is typed, Clear query is clicked twice before star_on is picked, and the choice
        // is stored as pack:drawable under the folder's key.
        s.play("install com.pack iconpack; " + SHEET + "; click com.pack; click Search; type zz; click Clear query; click Clear query; click star_on");
        assertEquals("com.pack:star_on", pref("custom_icon_folder/"));
        assertNotNull(((TextView) AppSession.find(s.activity().getWindow().getDecorView(), "F")).getCompoundDrawables()[1]);
    }

    @Test
    public void noIconPackInstalled() {
        // With no pack installed, the chooser shows a toast and starts a market: link.
        s.play(SHEET + "; click No icon pack is installed");
        assertEquals("No icon pack is installed", getTextOfLatestToast());
        assertTrue(s.external.getDataString().startsWith("market:"));
    }

    @Test
    public void folderAppsChosenPreselectedDeleted() {
        s.play("install com.mail; open settings; click drawerFolderFragment; click Add folder; type G; click OK; click G (0); click com.mail; back; click G (1)");
        assertEquals("com.mail", getFolders().get(0).contents.get(0).getTargetComponent().getPackageName());
        assertTrue(((TwoStatePreference) s.page().findPreference("com.mail/com.mail.Main")).isChecked());
        // Deleting the selected folder from the page leaves no folders stored.
        s.play("back; longclick G (1); click G (1); click Delete selected");
        assertTrue(getFolders().isEmpty());
    }

    @Test
    public void tabIdsAndRehoming() {
        // One folder is saved before any tab exists; after tabs A and B are added, B gets tab id
        // 102.
        String folder = "[[\"F\", 0, 0, 101, []]]";
        App.getStore().save(folder);
        s.play("open settings; click drawerTabFragment; click Add tab; type A; click OK; click Add tab; type B; click OK");
        assertEquals(102, getTabs().get(1).tabId);
        // Deleting B leaves the saved folder string unchanged.
        s.play("longclick B; click OK");
        assertEquals(folder, App.getStore().load());
        // Deleting A empties the tabs and moves the folder to tab id -1.
        s.play("longclick A; click OK");
        assertTrue(getTabs().isEmpty());
        assertEquals(-1, getFolders().get(0).tabIdForFolder);
    }
}
