package projekt.launcher.preferences;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.android.launcher3.LauncherPreferenceListener;
import com.android.launcher3.NotificationAccess;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The notification dots row: its summary tells the dots and access state, a click leads to the
 * system screen that changes them (LauncherPreferenceListener kind 7).
 */
public class NotificationServicePreference extends Preference {
    private static final String EXPLAINED = "notification_access_explained";

    public Object accessState;

    public NotificationServicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(new LauncherPreferenceListener(this));
        refresh();
    }

    /** Reads the state again: on attach and before each click, since it changes outside the app. */
    public final void refresh() {
        NotificationAccess state = NotificationAccess.read(getContext(),
                App.getPrefs().prefs.getBoolean(EXPLAINED, false));
        accessState = state;
        setSummary(!state.dotsEnabled ? R.string.notification_dots_off
                : state.accessGranted ? R.string.notification_dots_on
                : R.string.title_missing_notification_access);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        refresh();
    }

    @Override
    protected void onClick() {
        refresh();
    }

    /** Opens the system list of apps with notification access; the explanation counts as seen. */
    public final void requestNotificationAccess() {
        App.getPrefs().prefs.edit().putBoolean(EXPLAINED, true).apply();
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No settings app to open: the row stays as it is.
        }
    }
}
