package com.android.launcher3;

import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * What the notification dots row needs to know: whether dots are on in the system settings,
 * whether this app may read notifications, and whether the user was already told why it must.
 */
public final class NotificationAccess {
    /** The system-wide notification dots switch (a secure setting, on unless set to 0). */
    public static final String NOTIFICATION_BADGING = "notification_badging";

    public final boolean dotsEnabled;
    public final boolean accessGranted;
    public final boolean explained;

    public NotificationAccess(boolean dotsEnabled, boolean accessGranted, boolean explained) {
        this.dotsEnabled = dotsEnabled;
        this.accessGranted = accessGranted;
        this.explained = explained;
    }

    public static NotificationAccess read(Context context, boolean explained) {
        boolean dots = Settings.Secure.getInt(context.getContentResolver(), NOTIFICATION_BADGING, 1) == 1;
        boolean granted = NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.getPackageName());
        return new NotificationAccess(dots, granted, explained);
    }

    /**
     * 0: dots are off, or on with access granted: the system notification settings are the place
     * to change them. 1: access is missing and was never explained. 2: access is missing and the
     * user has seen the explanation, so the access screen opens at once.
     */
    public static int getStatus(Object accessState) {
        NotificationAccess state = (NotificationAccess) accessState;
        if (!state.dotsEnabled || state.accessGranted) {
            return 0;
        }
        return state.explained ? 2 : 1;
    }
}
