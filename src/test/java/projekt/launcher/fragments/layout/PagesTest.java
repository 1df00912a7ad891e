/*
 * Opens settings pages by clicking preference keys from a new settings activity and checks each
 * page's rows, stored values and the activities they start. Permission requests are answered with
 * a result through the Dexter activity, and button presses the latest dialog. Both then settle the
 * main looper, so the page reacts before the next assertion.
 */
package projekt.launcher.fragments.layout;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import projekt.launcher.*;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.tools.AppSession;

/** Desktop, dock, drawer and recents pages; widget pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
  android.app.Application app = RuntimeEnvironment.getApplication();
  /**
   * Navigation host of the activity built by the last open() call; top(), row() and on() all read
   * from it.
   */
  androidx.fragment.app.Fragment host;

  Object top() {
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  Preference row(String key) {
    return ((PreferenceFragmentCompat) top()).findPreference(key);
  }

  boolean on(String key) {
    return ((TwoStatePreference) row(key)).isChecked();
  }

  void click(String... keys) {
    for (String key : keys) row(key).performClick();
    // Idles the main looper nine times with a 20 ms pause between rounds, giving posted and
    // delayed work about 180 ms; with no keys the method is only this settle step.
    for (int i = 0; i < 9; i++, java.util.concurrent.locks.LockSupport.parkNanos(20000000)) shadowOf(getMainLooper()).idle();
  }

  void open(String... rows) {
    // Each call builds a new settings activity, so every path starts at the settings home.
    host = Robolectric.setupActivity(SettingsActivity.class).getSupportFragmentManager().findFragmentById(R.id.nav_host);
    for (String key : rows) click(key);
  }

  String next() {
    return shadowOf(app).getNextStartedActivity().getAction();
  }

  void answer(int result) {
    // The pending permission request is the next started activity; it is built as the Dexter
    // activity and answered with the result. In the blur test, -1 leaves the row off and 0 turns
    // it on.
    AppSession.answer(Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get(), result);
    click();
  }

  void button(int which) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    click();
  }

  @Test
  public void desktop() {
    var launcher = Robolectric.setupActivity(ProjektLauncher.class);
    open("interfaceFragment", "desktop_fragment", "wallpaper_dimmer_toggle");
    // A level of 30 stores 1 - 30/100 = 0.7 as the strength; 0.7 of 255 is 178.5, and the launcher
    // window background is expected at alpha 179.
    row("pref_wallpaper_dimmer_level").callChangeListener(30);
    assertEquals(0.7f, App.getPrefs().prefs.getFloat("wallpaper_dimmer_strength", 0), 0);
    assertEquals(179, shadowOf(launcher.getWindow()).getBackgroundDrawable().getAlpha());
    click("overview_customization");
    assertTrue(top() instanceof OverviewCustomizationFragment);
  }

  @Test
  public void dock() {
    open("interfaceFragment", "dock_fragment", "pages_enable_dock");
    // Turning the dock off disables the shadow row and hides the height row.
    assertFalse(row("pref_dock_shadow").isEnabled() || row("dock_height").isVisible());
  }

  @Test
  public void drawer() {
    open("interfaceFragment", "drawer_fragment", "pref_drawer_show_predictions", "pref_drawer_folders_enabled");
    assertFalse(row("pref_drawer_predictions_divider") == null || row("pref_hide_apps_main_page").isVisible());
    // The loop value takes -2 and -1, the DialogInterface values of the negative and positive
    // buttons, and the rationale flag is set only for -2.
    for (int which = -2; which < 0; which++) { // Cancel the rationale; OK on permanent denial
      shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE", which == -2);
      click("pref_drawer_blur");
      answer(-1);
      button(which);
    }
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next());
  }

  @Test
  public void blurAndCalendarSetOnlyWhenGranted() {
    // The recents service is bound for the whole loop so the recents page and its blur row are
    // present.
    var recents = Robolectric.buildService(com.android.quickstep.TouchInteractionService.class).bind();
    for (String path : new String[] {"interfaceFragment dock_fragment pref_dock_blur", "interfaceFragment drawer_fragment pref_drawer_blur",
        "interfaceFragment recents_fragment pref_recents_blur", "smartspace pref_smartspace_show_events"}) {
      open(path.split(" "));
      answer(-1);
      // The last word of the path is the row under test.
      String key = path.replaceAll(".* ", "");
      // A denied request leaves the row off; clicking it again and granting turns it on.
      assertFalse(on(key));
      click(key);
      answer(0);
      assertTrue(on(key));
    }
    recents.unbind();
  }

  @Test
  public void smartspace() {
    AppSession.app("cal", true);
    open("smartspace", "pref_smartspace_weather");
    // Turning weather on enables its location row, while the calendar app row stays disabled until
    // events are shown and granted.
    assertTrue(row("pref_weather_owm_location").isEnabled());
    assertFalse(row("pref_calendar_app").isEnabled());
    click("pref_smartspace_show_events");
    answer(0);
    // Reopening the page rebuilds it from the new state; with events on, the date row is disabled.
    open("smartspace");
    assertFalse(row("pref_smartspace_show_date").isEnabled());
    click("pref_calendar_app");
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    // The first item picked in the chooser is stored as the calendar app, cal.
    assertEquals("cal", App.getPrefs().prefs.getString("pref_calendar_app", null));
  }

  @Test
  public void qsb() {
    open("qsb", "pref_qsb_voice_settings");
    assertEquals("android.settings.VOICE_INPUT_SETTINGS", next());
  }

  @Test
  public void weather() throws Exception {
    AppSession.weather();
    open("smartspace", "pref_smartspace_weather");
    var launcher = Robolectric.setupActivity(ProjektLauncher.class);
    AppSession.location("60,0");
    // Both the launcher built before the location was set and one built afterwards must show the
    // forecast once the looper settles.
    for (var home : new ProjektLauncher[] {launcher, Robolectric.setupActivity(ProjektLauncher.class)}) {
      click();
      assertTrue(shadowOf(home.dragLayer).innerText().contains("50°F Cloudy"));
    }
    // Turning weather off means a newly built launcher shows no forecast.
    click("pref_smartspace_weather");
    launcher = Robolectric.setupActivity(ProjektLauncher.class);
    click();
    assertFalse(shadowOf(launcher.dragLayer).innerText().contains("Cloudy"));
  }

  @Test
  public void notificationDots() {
    open("widgetFragment", "pref_icon_badging");
    button(AlertDialog.BUTTON_POSITIVE);
    click("pref_icon_badging");
    // After the dialog is accepted, clicking the row again starts two activities with the same
    // action.
    assertEquals(next(), next());
    // Once the app is listed as an enabled notification listener, the same row opens the
    // notification settings.
    android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "projekt.launcher/a");
    click("pref_icon_badging");
    assertEquals("android.settings.NOTIFICATION_SETTINGS", next());
  }
}
