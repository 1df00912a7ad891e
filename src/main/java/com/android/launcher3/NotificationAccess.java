/*
 * Takes a snapshot, at construction, of whether notification dots are on and whether this package
 * is an enabled notification listener; getStatus turns that snapshot into a code. Nothing is read
 * again later, so a new instance is needed after the settings change.
 */
package com.android.launcher3;

import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationAccess {
    public final boolean dotsEnabled;
    public final boolean accessGranted;
    private final boolean explained;

    public NotificationAccess(Context context, boolean explained) {
        // An unset notification_badging value defaults to 1, so dots count as on.
        dotsEnabled = Settings.Secure.getInt(context.getContentResolver(), "notification_badging", 1) == 1;
        accessGranted = NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.getPackageName());
        this.explained = explained;
    }

    /** 0: dots off or access granted; 1: access missing, never explained; 2: explained already. */
    public static int getStatus(Object accessState) {
        NotificationAccess state = (NotificationAccess) accessState;
        // Example: dots on, no access and explained true give 2. accessState must be a
        // NotificationAccess, or the cast throws.
        return !state.dotsEnabled || state.accessGranted ? 0 : state.explained ? 2 : 1;
    }
}
