/*
 * Robolectric tests for the typography and colour settings pages and for the typeface loading
 * behind them. Each page test first stores any switches it needs and builds SettingsActivity. It
 * then clicks the home row that leads to the page and keeps the resulting navigation fragment in
 * page, which row searches by key. Font files are written into the app's files directory under the
 * names the pages read. Those files are read in the background, so summaries are polled with the
 * main looper idled between tries, while launcher typefaces are read through FontManager
 * listeners.
 */
package projekt.launcher.fragments.theming;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.*;
import com.android.launcher3.*;
import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import projekt.launcher.*;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.preferences.SeekBarPreference;

/** Typography (a font Robolectric ships) and colour pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemingTest {
    /**
     * Summary the typography page is expected to show for the bundled test font, as opposed to the
     * key-like label shown when no name can be read.
     */
    static final String NAME = "AndroidClock1000002012";
    final App app = (App) RuntimeEnvironment.getApplication();
    PreferenceFragmentCompat page;

    void open(String home, String... on) {
        // Switches are committed synchronously before the activity exists, so the page is built
        // with them already on; only true can be set this way.
        for (String key : on) App.getPrefs().prefs.edit().putBoolean(key, true).commit();
        var fm = Robolectric.setupActivity(SettingsActivity.class).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host).getChildFragmentManager();
        ((PreferenceFragmentCompat) fm.getPrimaryNavigationFragment()).findPreference(home).performClick();
        // Navigation runs through posted work, so without idling the primary navigation fragment
        // would still be the home page.
        idle();
        page = (PreferenceFragmentCompat) fm.getPrimaryNavigationFragment();
    }

    <T extends Preference> T row(String key) {
        // The result type comes from the caller's variable, so a wrong type fails with
        // ClassCastException at the call site, and an absent key gives null.
        return page.findPreference(key);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    byte[] font() throws Exception {
        // Reads the test font from the test classpath; each call returns a new array, so callers
        // may truncate it freely.
        return getClass().getClassLoader().getResourceAsStream("fonts/AndroidClock.ttf").readAllBytes();
    }

    Uri write(String name, byte[] bytes) throws Exception {
        // Overwrites any file of that name in the app's files directory and returns its file Uri,
        // which is also what the picker result carries in pickAndResetFont.
        return Uri.fromFile(Files.write(new File(app.getFilesDir(), name).toPath(), bytes).toFile());
    }

    // Fonts are read in the background.
    void assertSummary(String expected, String font) throws Exception {
        // Tries up to 300 times, sleeping 9 ms and idling the looper after each miss, about 2.7 s
        // in all; concatenating with "" turns a null summary into "null" instead of throwing.
        for (int i = 0; i < 300 && !expected.equals("" + row("pref_font_" + font).getSummary()); i++, idle()) Thread.sleep(9);
        // The check is repeated so that a timeout fails with both values shown.
        assertEquals(expected, "" + row("pref_font_" + font).getSummary());
    }

    Typeface launcherTypeface() {
        var shown = new Typeface[1];
        // Returns null unless addListener calls back during registration; the one-element array
        // lets the lambda write the value out.
        FontManager.getInstance(app).addListener(t -> shown[0] = t);
        return shown[0];
    }

    @Test
    public void fontSummaries() throws Exception {
        // The full font goes under the primary name and only its first 40 bytes under the
        // secondary name, so the secondary file cannot be parsed and the page falls back to the
        // key-like label.
        write("primary_font.ttf", font());
        write("secondary_font.ttf", Arrays.copyOf(font(), 40)); // truncated
        open("typographyFragment");
        assertSummary(NAME, "primary");
        assertSummary("custom_secondary_font", "secondary");
        // No smartspace file exists yet, so its summary is the default label.
        assertSummary("Default", "smartspace");
        // Twelve bytes, 0 and 1 followed by ten zeros, give a file with no readable name; once
        // smartspace_font_id changes, the summary is expected to become the fallback label rather
        // than Default.
        write("smartspace_font.ttf", Arrays.copyOf(new byte[]{0, 1}, 12)); // no name table
        App.getPrefs().prefs.edit().putString("smartspace_font_id", "1").apply();
        assertSummary("custom_smartspace_font", "smartspace");
    }

    @Test
    public void pickAndResetFont() throws Exception {
        open("typographyFragment");
        row("pref_font_primary").performClick();
        var activity = shadowOf(page.requireActivity());
        // -1 is Activity.RESULT_OK, and the returned Uri points at a fresh copy of the test font.
        activity.receiveResult(activity.getNextStartedActivity(), -1, new Intent().setData(write("a.ttf", font())));
        assertSummary(NAME, "primary");
        // Reset asks for confirmation; only after the positive button is the summary back to
        // Default and primary_font.ttf deleted.
        row("pref_font_reset_primary").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertSummary("Default", "primary");
        assertFalse(new File(app.getFilesDir(), "primary_font.ttf").exists());
    }

    @Test
    public void textStyleAndCondensedText() throws Exception {
        // Written before the launcher is built so the smartspace font is in place from the start.
        write("smartspace_font.ttf", font());
        var launcher = Robolectric.setupActivity(ProjektLauncher.class);
        launcher.reload();
        idle();
        // Finds the smartspace date by its text, today's date in DateFormat's full style (0), so
        // the lookup depends on the widget showing exactly that format.
        var date = (android.widget.TextView) projekt.launcher.tools.AppSession.find(launcher.dragLayer,
                java.text.DateFormat.getDateInstance(0).format(new java.util.Date()));
        // Whenever the smartspace font is delivered, the date must be showing it, and it must
        // differ from the launcher's own typeface.
        FontManager.getInstance(app, "smartspace").addListener(t -> assertSame(t, date.getTypeface()));
        assertNotSame(launcherTypeface(), date.getTypeface());
        open("typographyFragment");
        // Condensed text is on before the click, so one click turns it off and the launcher
        // typeface drops to Typeface.DEFAULT.
        row("pref_use_condensed_text").performClick();
        idle();
        assertFalse(App.getPrefs().isUseCondensedText());
        assertSame(Typeface.DEFAULT, launcherTypeface());
        ListPreference style = row("pref_text_style");
        // Mimics a user choice: the value is stored only if the change listener accepts it, as
        // ListPreference does on its own.
        if (style.callChangeListener("1")) style.setValue("1");
        idle();
        assertEquals(1, App.getPrefs().getTextStyle());
        assertTrue(launcherTypeface().isBold());
    }

    @Test
    public void typefaceLoader() throws Exception {
        var loader = new TypefaceLoader();
        // A one-byte file, so this variant cannot become a typeface; the third variant below has
        // no Uri at all.
        var bold = new FontVariant(write("b", new byte[1]), 2, null, 700, false);
        FontVariant[] fonts = {new FontVariant(write("f", font()), 1, null, 400, false), bold,
                new FontVariant(null, 3, null, 600, true)};
        // With 3 the weight-700 variant is expected over the 400 one and the italic 600 one.
        assertSame(bold, loader.findBestFont(fonts, 3));
        // Index 0 holds the real font and yields a typeface; index 1's one-byte file yields null.
        assertNotNull(loader.createFromFontInfo(app, null, fonts, 0));
        assertNull(loader.createFromFontInfo(app, null, fonts, 1));
        byte[] font = font();
        var r = app.getResources();
        // Resources whose openRawResource returns the test font for every id, so family loading
        // needs no real raw resource.
        var res = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(font);
            }
        };
        var family = new FontFamilyResources.FamilyEntry(fonts);
        // getFamily must map the created typeface back to the family entry it was built from.
        assertSame(family, loader.getFamily(loader.createFromFamilyResources(app, family, res, 0)));
    }

    @Test
    public void pickersFollowSwitches() {
        // Stored before the page opens, so the slider must show 40.
        App.getPrefs().prefs.edit().putInt("pref_drawer_opacity_level", 40).commit();
        open("colorFragment", "pref_dock_background_color_toggle", "pref_enable_custom_drawer_background");
        assertEquals(40, ((SeekBarPreference) row("pref_drawer_opacity_level")).getValue());
        // a switch, then its rows (keys less "pref_")
        for (String toggle : new String[]{"smartspace_color_toggle smartspace_color",
                "notification_badge_color_toggle notification_badge_color",
                "workspace_qsb_color_toggle workspace_qsb_color gicon_qsb_color",
                "drawer_qsb_color_toggle drawer_qsb_color gicon_qsb_drawer_color",
                "dock_background_color_toggle dock_background_color", "dock_indicator_color_toggle dock_indicator_color",
                "folder_background_color_toggle folder_background_color",
                "drawer_scroll_indicator_toggle drawer_scroll_indicator",
                "enable_custom_drawer_background drawer_opacity_level custom_drawer_background_color",
                "enable_custom_gradient_glow glow_opacity enable_custom_gradient_top_glow_color "
                        + "enable_custom_gradient_bottom_glow_color glow_overflow"}) {
            // Each string holds a switch key and the keys of the rows it controls, without the
            // pref_ prefix; e.g. "dock_indicator_color_toggle dock_indicator_color" becomes
            // pref_dock_indicator_color_toggle and pref_dock_indicator_color.
            String[] keys = ("pref_" + toggle.replace(" ", " pref_")).split(" ");
            SwitchPreference onOff = row(keys[0]);
            // The click sits in the loop update, so states are checked before the first, second
            // and third clicks; three clicks leave each switch opposite to how it started.
            for (int flip = 0; flip < 3; flip++, onOff.performClick()) {
                // A controlled row is present on the page exactly while its switch is on.
                for (int i = 1; i < keys.length; i++) assertEquals(keys[i], onOff.isChecked(), row(keys[i]) != null);
            }
        }
        open("colorFragment");
        // Flipping enable_custom_drawer_background three times must not overwrite the stored
        // opacity.
        assertEquals(40, App.getPrefs().prefs.getInt("pref_drawer_opacity_level", 0));
    }

    @Test
    public void monetAccentAndTheme() {
        open("colorFragment", "pref_launcher_monet");
        var activity = page.requireActivity();
        // With Monet on, both the Monet row and the accent colour row start disabled.
        assertFalse(row("pref_launcher_monet").isEnabled());
        assertFalse(row("pref_launcher_accent_color").isEnabled());
        // Turning Monet off through the change listener is accepted and enables the accent colour
        // row.
        assertTrue(row("pref_launcher_monet").callChangeListener(false));
        assertTrue(row("pref_launcher_accent_color").isEnabled());
        ListPreference theme = row("pref_launcher_theme");
        if (theme.callChangeListener("2")) theme.setValue("2");
        idle();
        assertEquals("2", App.getPrefs().prefs.getString("pref_launcher_theme", null));
        // Choosing a theme ends the settings activity.
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void colourAndSliderValues() {
        open("colorFragment", "pref_dock_background_color_toggle", "pref_enable_custom_drawer_background");
        row("pref_dock_background_color").performClick();
        // The colour dialog's custom container holds the hex field as its first child; "#FF112233"
        // is expected to be stored as ARGB 0xFF112233.
        var dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("#FF112233");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF112233, App.getPrefs().getDockBackgroundColor());
        SeekBarPreference opacity = row("pref_drawer_opacity_level");
        // 250 with true is stored as 100, while 30 with false is stored unchanged.
        opacity.setValue(250, true);
        assertEquals(100, App.getPrefs().getDrawerOpacity());
        opacity.setValue(30, false);
        assertEquals(30, App.getPrefs().getDrawerOpacity());
    }
}
