/*
 * Copies the key, title, text, small icon and content intent out of a StatusBarNotification once,
 * at construction; loadIcon turns the stored icon into a Drawable on demand.
 */
package com.android.launcher3;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;

public class NotificationInfo {
    public final String notificationKey;
    public final CharSequence title;
    public final CharSequence text;
    public final Icon icon;
    public final PendingIntent intent;

    public NotificationInfo(StatusBarNotification notification) {
        Notification n = notification.getNotification();
        notificationKey = notification.getKey();
        // Title and text are null when the notification's extras lack them.
        title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
        text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        icon = n.getSmallIcon();
        intent = n.contentIntent;
    }

    public Drawable loadIcon(Context context) {
        // Without a small icon this returns null; otherwise the drawable is loaded again on every
        // call.
        return icon == null ? null : icon.loadDrawable(context);
    }
}
