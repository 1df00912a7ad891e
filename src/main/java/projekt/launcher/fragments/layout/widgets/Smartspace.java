/*
 * Builds the smartspace settings screen from an XML resource and wires its rows together. The
 * events switch sets whether the time and date rows are enabled. The calendar-app row gets its
 * summary from an app-label lookup that runs on a worker thread and is posted back to the main
 * thread. A click on that row loads the launchable activity list off the main thread behind a
 * progress dialog. The weather switch sets whether the temperature-unit and location rows are
 * enabled. Every row is found by a fixed key, so each key must exist in smartspace_preferences, or
 * findPreference returns null and the next call on it throws.
 */
package projekt.launcher.fragments.layout.widgets;

import android.app.ProgressDialog;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.ActionRunnable;
import com.android.launcher3.DockPreferenceChangeListener;
import com.android.launcher3.MultiTargetListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

/** Smartspace page: time, date, calendar events, the calendar app and the weather. */
public final class Smartspace extends PreferenceBaseFragment {
    /**
     * Computed at most once, on the first getValue call, which happens on a worker thread in the
     * calendar click handler. Later clicks reuse the same list, so apps installed after that are
     * not in it. The fragment must be attached when the list is first computed, because
     * requireContext throws otherwise.
     */
    public final Lazy<List<Object>> activityInfos = LazyKt.lazy(() -> new ArrayList<>(
            requireContext().getSystemService(LauncherApps.class)
                    .getActivityList(null, Process.myUserHandle())));

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.smartspace_preferences);
        SwitchPreference showEvents = findPreference("pref_smartspace_show_events");
        // The listener is given the time, date and calendar rows, the calendar-app row and the
        // events switch itself.
        showEvents.setOnPreferenceChangeListener(new DockPreferenceChangeListener(this,
                findPreference("pref_smartspace_show_time"), findPreference("pref_smartspace_show_date"),
                findPreference("pref_smartspace_calendar"), getCalendarToLaunchPref(), showEvents));
        Preference calendarApp = getCalendarToLaunchPref();
        // Time and date are disabled while events are shown: with the events switch checked, both
        // the show_time and show_date rows get setEnabled(false). This sets only the starting
        // state; later toggles go through the listener above.
        for (String row : new String[]{"time", "date"}) {
            findPreference("pref_smartspace_show_" + row).setEnabled(!showEvents.isChecked());
        }
        // The stored value is a package name kept under the row's own key. A null value means no
        // app was chosen, and the label lookup is skipped.
        String calendarPackage = App.getPrefs().prefs.getString(calendarApp.getKey(), null);
        // Created once and shared by both worker threads below, so their results reach the views
        // on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        if (calendarPackage != null) {
            PackageManager pm = requireContext().getPackageManager();
            // Loading the label queries the package manager, so it runs off the main thread, and
            // the result is posted rather than applied here.
            new Thread(() -> {
                try {
                    String label = pm.getApplicationInfo(calendarPackage, 0).loadLabel(pm).toString();
                    handler.post(new ActionRunnable(calendarApp, label));
                } catch (PackageManager.NameNotFoundException e) {
                    // Uninstalled: no summary.
                }
            }).start();
        }
        calendarApp.setOnPreferenceClickListener(preference -> {
            // The dialog is indeterminate and stays up until the runnable posted below runs.
            ProgressDialog dialog = ProgressDialog.show(requireContext(), null,
                    getString(R.string.loading_apps), true);
            new Thread(() -> {
                // Forces the lazy list on this worker thread. The first click pays the cost of the
                // query, and later clicks return at once.
                activityInfos.getValue();
                handler.post(() -> {
                    // The fragment may have been detached while the list loaded. In that case only
                    // the dialog is dismissed and the fragment is not used.
                    if (isAdded()) new ActionRunnable(this, dialog).run();
                    else dialog.dismiss();
                });
            }).start();
            return true;
        });
        SwitchPreference weather = findPreference("pref_smartspace_weather");
        Preference weatherLocation = findPreference("pref_weather_owm_location");
        weather.setOnPreferenceChangeListener(new MultiTargetListener(this, weatherLocation));
        // The temperature-unit and location rows start enabled only when weather is on.
        getWeatherPreference().setEnabled(weather.isChecked());
        ((androidx.preference.ListPreference) getWeatherPreference()).setValue(App.getPrefs().getTemperatureUnit());
        weatherLocation.setEnabled(weather.isChecked());
    }

    public Preference getCalendarToLaunchPref() {
        return findPreference("pref_calendar_app");
    }

    public Preference getWeatherPreference() {
        return findPreference("pref_temperature_unit");
    }
}
