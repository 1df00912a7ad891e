/*
 * Shows whether notification dots are on and whether the launcher has notification-listener
 * access, and sends clicks to a LauncherPreferenceListener. The state is rebuilt into accessState
 * on attach and on every click, together with whether the access explanation has already been
 * seen. requestNotificationAccess records that it has been seen and opens the system's
 * listener-settings screen.
 */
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

/** The notification dots row; a click leads to where the state changes. */
public class NotificationServicePreference extends Preference {
    /**
     * Set to true the first time the settings screen is requested; nothing here ever clears it.
     */
    private static final String EXPLAINED = "notification_access_explained";

    /**
     * Typed as Object, but it holds a NotificationAccess after the first refresh and is null
     * before attach.
     */
    public Object accessState;

    public NotificationServicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(new LauncherPreferenceListener(this));
    }

    /** The state changes outside the app: read again on attach and before each click. */
    private void refresh() {
        NotificationAccess state = new NotificationAccess(getContext(),
                App.getPrefs().prefs.getBoolean(EXPLAINED, false));
        accessState = state;
        // Dots being off takes precedence: off gives the off text, on with access gives the on
        // text, and on without access gives the missing-access text.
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

    public final void requestNotificationAccess() {
        // Saved before the launch, so it stays set even when no settings screen exists.
        App.getPrefs().prefs.edit().putBoolean(EXPLAINED, true).apply();
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the preference's context is not
            // an activity.
            getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
            // Some devices have no such screen.
        }
    }
}
